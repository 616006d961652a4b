package unnamed;

/**
 * DecimalFormat辅助类
 *
 * @see java.text.DecimalFormat
 */
public final class DecimalFormatter {
    /**
     * Cached Class
     */
    public static Class cachedClass;

    /** 日志记录 */
    static {
        Logger.register( cachedClass == null ? ( cachedClass = loadClass( "unnamed.DecimalFormatter" ) ) : cachedClass );
    }

    /**
     * 構造函数
     */
    private DecimalFormatter() {
    }

    /** 値をパターンで書式化 */
    public static final String formatValue( SheetCell value ) {
        return formatPattern( value.value, FormatParser.parse( value.format ) );
    }

    /** 格式化 */
    public static final String formatPattern( Object value, String pattern ) {
        try {
            if ( value instanceof Double ) {

                Double number = ( Double ) value;
                double d = number.doubleValue();
                if ( d < 0.0 )
                    d = Math.abs( d );
                char[] digits;
                if ( d > 0.001 && d < 10000000 )
                    /* 0.001より大きく1000万未満の場合 */ {
                    /* toString */
                    String valueAsString = Double.toString( d );
                    digits = valueAsString.toCharArray();
                } else {
                    /* toDigits */
                    digits = StringUtils.toDigits( d );
                }

                /* ネガティブは考ｴてない */
                int indexOfPeriod = -1;
                boolean quoted = false;
                do {
                    indexOfPeriod = pattern.indexOf( '.', indexOfPeriod + 1 );
                } while ( indexOfPeriod != -1 && !StringUtils.isUnquotedAt( pattern,
                        indexOfPeriod ) );

                int patternFractionDigits = 0;
                if ( indexOfPeriod != -1 )
                    /* 周期表示があれば */ {
                    boolean escaped = false;
                    quoted = false;
                    /* ピリオドの右側（含む）から文字列の終わりまで調べる */
                    for ( int i = indexOfPeriod; i < pattern.length(); ++i ) {
                        char ch = pattern.charAt( i );
                        if ( !escaped ) {
                            /* バックスラッシュであれば、escaped = true; */
                            if ( ch == '\\' ) {
                                if ( quoted == false )
                                    escaped = true;
                            } else
                            /* " であれば、quoted をtogle させて、 */ {
                                if ( ch == '"' )
                                    quoted = quoted ? false : true;
                                else
                                /* # と0 があれば、
                                 * パターンフラクションカウントを増やす */ {
                                    if ( !quoted && ( ch == '#' || ch == '0' ) )
                                        ++patternFractionDigits;
                                }
                            }
                        } else
                            escaped = false;
                    } //~for
                }

                /* 丸やる */
                digits = roundChars( digits, patternFractionDigits );
                /* '#' shows no trailing zeros */
                digits = StringUtils.trimFraction( digits, patternFractionDigits );

                int decimalSeparatorLocation = -1;
                for ( int i = 0; i < digits.length; ++i ) {
                    if ( digits[i] == '.' )
                        /* 周期表示始の場所。妥当性もチェックせず、
                         * いきなり周期表示はこの場所であると、
                         * 仮定する */ {
                        decimalSeparatorLocation = i;
                        break;
                    }
                }


                boolean thousandSeparation = false;
                int commaIndex = 0;
                while ( true ) {

                    commaIndex = pattern.indexOf( ',', commaIndex );
                    if ( commaIndex == -1 )
                        break;

                    /* 千分位区切り判断 */
                    if ( StringUtils.isUnquotedAt( pattern, commaIndex ) ) {
                        /* 前後が # か0 の時だけに、千分位区切りが成立。
                         * 同時に区切りは文字列の端に無いと。
                         */
                        if ( commaIndex > 0 && commaIndex < pattern.length() - 1
                                && ( pattern.charAt( commaIndex - 1 ) == '#' ||
                                pattern.charAt( commaIndex - 1 ) == '0' )
                                &&
                                ( pattern.charAt( commaIndex + 1 ) == '#' ||
                                        pattern.charAt( commaIndex + 1 ) == '0' ) ) {
                            thousandSeparation = true;
                            break;
                        }
                    }
                    commaIndex++;
                    if( commaIndex >= pattern.length() )
                        break;
                } //~while true

                StringBuffer sb = new StringBuffer();
                int digitIndex;
                /* ====小数点以下のフォーマッティング */
                if ( indexOfPeriod != -1 )
                /* 周期表示があるかどうか判断 */ {
                    /* 周期から文字列の終わりまで順に処理する */
                    digitIndex = decimalSeparatorLocation + 1;
                    for ( int i = indexOfPeriod; i < pattern.length(); ++i ) {
                        char ch;
                        switch ( ch = pattern.charAt( i ) ) {
                        case '0':
                            if ( digits.length > digitIndex ) {
                                sb.append( digits[digitIndex++] );
                            } else {
                                sb.append( '0' );
                            }
                            break;
                        case '#':
                            if ( digits.length > digitIndex ) {
                                sb.append( digits[digitIndex++] );
                            }
                            break;
                        default: {
                            sb.append( ch );
                        }
                        }//~switch
                    } //~for
                }

                /* ====小数点部分のフォーマッティング */
                /* -1になっているかもしれないが、そこから、 */
                digitIndex = decimalSeparatorLocation - 1;
                /* pattern も後ろから捜索。
                   周期以下の文字を飛ばして、周期位置から */
                if ( indexOfPeriod == -1 )
                    indexOfPeriod = pattern.length();

                int setOffset = -1;
                if ( indexOfPeriod > 0 ) {
                    boolean deltaZero = false;
                    int delimiter = 0;

                    /* "i"の位置には文字列を見ない */
                    for ( int i = indexOfPeriod; i-- > 0; ) {
                        char ch;
                        switch ( ch = pattern.charAt( i ) ) {
                        case '0':
                            if ( 0 <= digitIndex ) {
                                if ( ( delimiter == 3 ) && thousandSeparation ) {
                                    sb.insert( 0, ',' );
                                    delimiter = 1;
                                } else
                                    delimiter++;
                                /* 0分でも追加処理 */
                                sb.insert( 0, digits[digitIndex--] );
                                setOffset = 0;
                                deltaZero = true;

                            } else {
                                sb.insert( 0, '0' );
                            }
                            break;
                        case '#':
                            if ( 0 <= digitIndex ) {
                                if ( ( delimiter == 3 ) && thousandSeparation ) {
                                    sb.insert( 0, ',' );
                                    delimiter = 1;
                                } else
                                    delimiter++;

                                sb.insert( 0, digits[digitIndex--] );
                                setOffset = 0;
                                deltaZero = true;
                            } else {
                                /* 0 はあえて付かない */
                            }
                            break;
                        case ',':
                            if ( deltaZero ) {
                                /* 千分位区切り */
                                if ( !thousandSeparation ) {
                                    sb.insert( 0, ch );
                                    setOffset++;
                                }
                            } else if ( 0 <= digitIndex )
                            /* 最初の千分位区切りスキップ */ {
                                digitIndex -= 3;
                            }
                            break;

                        default: {
                            sb.insert( 0, ch );
                            setOffset++;
                        }
                        }
                    }//~for
                    if ( deltaZero ) {
                        while ( 0 <= digitIndex ) {
                            if ( thousandSeparation ) {
                                if ( delimiter == 3 ) {
                                    sb.insert( setOffset, ',' );
                                    delimiter = 1;
                                } else
                                    delimiter++;
                            }
                            sb.insert( setOffset, digits[digitIndex--] );
                        }
                    }
                }

                return StringUtils.localizeDigits( sb.toString() );
            }
            return "####";
        } catch ( Exception e ) {
            return "####";
        }
    }

    /** 丸やる */
    public static final char[] roundChars( char[] digits, int patternFractionDigits ) {
        int decimalSeparatorLocation = 0;
        for ( int i = 0; i < digits.length; ++i ) {
            if ( digits[i] == '.' )
                /* 周期表示始の場所。妥当性もチェックせず、
                 * いきなり周期表示はこの場所であると、
                 * 仮定する */ {
                decimalSeparatorLocation = i;
                break;
            }
        }

        /* 丸やらない */
        if ( ( decimalSeparatorLocation + patternFractionDigits + 1 ) > ( digits.length - 1 ) ) {
            return digits;
        }

        /* 5以上であれば、+1 */
        int index = decimalSeparatorLocation + patternFractionDigits + 1;
        if ( digits[index] >= '5' ) {
            char[] roundedDigits = carryDigit( digits, index - 1 );
            return roundedDigits;
        }
        return digits;

    }

    /** 昇位 */
    public static final char[] carryDigit( char[] digits, int highestPlace ) {
        /* to find the next place form search location */
        if ( digits[highestPlace] == '.' ) {
            --highestPlace;
        }

        /* 終わり */
        if ( digits[highestPlace] != '9' ) {
            digits[highestPlace] += 1;
            return digits;
        }

        /* 丸め */
        digits[highestPlace] = '0';

        /* 一番上であれば、digits length を増やす */
        if ( highestPlace == 0 ) {
            char[] rounded = new char[digits.length + 1];
            System.arraycopy( digits, 0, rounded, 1, digits.length );
            rounded[0] = '1';
            return rounded;
        } else
            return carryDigit( digits, highestPlace - 1 );
    }


    public static final Class loadClass( String name ) {
        /* 遅れて初期化 */
        try {
            return Class.forName( name );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
