package unnamed;

/**
 * DecimalFormat helper class
 *
 * @see java.text.DecimalFormat
 */
public final class DecimalFormatter {
    /**
     * Cached Class
     */
    public static Class cachedClass;

    /** Logging */
    static {
        // This registers the class with Logger once, when it loads.
        Logger.register( cachedClass == null ? ( cachedClass = loadClass( "unnamed.DecimalFormatter" ) ) : cachedClass );
    }

    /**
     * Constructor
     */
    private DecimalFormatter() {
    }

    /** Formats the cell's value with its pattern */
    public static final String formatValue( SheetCell cell ) {
        // FormatParser first turns cell.format into the pattern used here.
        return formatPattern( cell.value, FormatParser.parse( cell.format ) );
    }

    /** Formats */
    public static final String formatPattern( Object value, String pattern ) {
        try {
            if ( value instanceof Double ) {

                double d = ( ( Double ) value ).doubleValue();
                // The sign is dropped, so -12.5 formats as 12.5. Any minus comes only from literal
                // pattern text.
                if ( d < 0.0 )
                    d = Math.abs( d );
                char[] digits;
                // In this range Double.toString gives plain digits such as 1234.5. Outside it, it
                // uses exponent form such as 1.0E7, so toDigits is used instead.
                if ( d > 0.001 && d < 10000000 )
                    /* greater than 0.001 and less than 10 million */ {
                    /* toString */
                    digits = Double.toString( d ).toCharArray();
                } else {
                    /* toDigits */
                    digits = StringUtils.toDigits( d );
                }

                /* negatives are not considered */
                int indexOfPeriod = -1;
                boolean quoted = false;
                // This finds the first '.' outside quotes. A quoted period is literal text.
                do {
                    indexOfPeriod = pattern.indexOf( '.', indexOfPeriod + 1 );
                } while ( indexOfPeriod != -1 && !StringUtils.isUnquotedAt( pattern,
                        indexOfPeriod ) );

                int patternFractionDigits = 0;
                if ( indexOfPeriod != -1 )
                    /* if there is a decimal point */ {
                    // Only # and 0 after the point that are not quoted or backslash-escaped count.
                    // "0.00" gives 2, and "0.0\"#\"" gives 1.
                    boolean escaped = false;
                    quoted = false;
                    /* check from the period (inclusive) to the end of the string */
                    for ( int i = indexOfPeriod; i < pattern.length(); ++i ) {
                        char ch = pattern.charAt( i );
                        if ( !escaped ) {
                            /* a backslash: escaped = true; */
                            if ( ch == '\\' ) {
                                if ( quoted == false )
                                    escaped = true;
                            } else
                            /* a ": toggle quoted, */ {
                                if ( ch == '"' )
                                    quoted = quoted ? false : true;
                                else
                                /* a # or 0:
                                 * count a fraction digit of the pattern */ {
                                    if ( !quoted && ( ch == '#' || ch == '0' ) )
                                        ++patternFractionDigits;
                                }
                            }
                        } else
                            escaped = false;
                    } //~for
                }

                /* round */
                digits = roundChars( digits, patternFractionDigits );
                /* '#' shows no trailing zeros */
                digits = StringUtils.trimFraction( digits, patternFractionDigits );

                // This stays -1 when digits has no point.
                int decimalSeparatorLocation = -1;
                for ( int i = 0; i < digits.length; ++i ) {
                    if ( digits[i] == '.' )
                        /* where the decimal point starts. Without any
                         * further check, the decimal point is
                         * assumed to be here */ {
                        decimalSeparatorLocation = i;
                        break;
                    }
                }


                // Grouping is on only when an unquoted comma has # or 0 on both sides, as in
                // #,##0.
                boolean thousandSeparation = false;
                int commaIndex = 0;
                while ( true ) {

                    commaIndex = pattern.indexOf( ',', commaIndex );
                    if ( commaIndex == -1 )
                        break;

                    /* is it a thousands separator? */
                    if ( StringUtils.isUnquotedAt( pattern, commaIndex ) ) {
                        /* only with a # or 0 on both sides is it a thousands separator,
                         * and then it is not at either end of the string.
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
                    // The search continues after this comma and stops at the pattern's end.
                    commaIndex++;
                    if( commaIndex >= pattern.length() )
                        break;
                } //~while true

                StringBuffer sb = new StringBuffer();
                int digitIndex;
                /* ==== formatting of the fraction part */
                if ( indexOfPeriod != -1 )
                /* is there a decimal point? */ {
                    /* process from the point to the end of the string in order */
                    digitIndex = decimalSeparatorLocation + 1;
                    // The fraction is written first, left to right from the point, which is copied
                    // itself. 0 pads with zeros, # stops when digits run out, and anything else is
                    // copied.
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

                /* ==== formatting of the integer part */
                /* may be -1, but start from there, */
                digitIndex = decimalSeparatorLocation - 1;
                /* and scan pattern backwards too,
                   skipping the characters after the point, from the point's position */
                if ( indexOfPeriod == -1 )
                    indexOfPeriod = pattern.length();

                // This counts the literal characters put left of the leftmost written digit.
                // Digits with no placeholder are inserted between those characters and that digit.
                int setOffset = -1;
                if ( indexOfPeriod > 0 ) {
                    boolean digitWritten = false;
                    // The integer part is built right to left from the point, always inserting at
                    // the front of sb.
                    int groupDigits = 0;

                    /* the character at the starting "i" is not looked at */
                    for ( int i = indexOfPeriod; i-- > 0; ) {
                        char ch;
                        switch ( ch = pattern.charAt( i ) ) {
                        case '0':
                            // Once the digits run out, 0 still writes a zero.
                            if ( 0 <= digitIndex ) {
                                // When grouping is on, a comma goes in before every fourth digit.
                                if ( ( groupDigits == 3 ) && thousandSeparation ) {
                                    sb.insert( 0, ',' );
                                    groupDigits = 1;
                                } else
                                    groupDigits++;
                                /* added even if it is 0 */
                                sb.insert( 0, digits[digitIndex--] );
                                setOffset = 0;
                                digitWritten = true;

                            } else {
                                sb.insert( 0, '0' );
                            }
                            break;
                        case '#':
                            // Once the digits run out, # writes nothing.
                            if ( 0 <= digitIndex ) {
                                if ( ( groupDigits == 3 ) && thousandSeparation ) {
                                    sb.insert( 0, ',' );
                                    groupDigits = 1;
                                } else
                                    groupDigits++;

                                sb.insert( 0, digits[digitIndex--] );
                                setOffset = 0;
                                digitWritten = true;
                            } else {
                                /* deliberately no 0 */
                            }
                            break;
                        case ',':
                            // With grouping on, pattern commas between digits are not copied,
                            // since grouping inserts its own.
                            if ( digitWritten ) {
                                /* thousands separator */
                                if ( !thousandSeparation ) {
                                    sb.insert( 0, ch );
                                    setOffset++;
                                }
                            } else if ( 0 <= digitIndex )
                            /* skip the first thousands separator */ {
                                // A comma right of every digit placeholder drops the three lowest
                                // remaining integer digits, without rounding.
                                digitIndex -= 3;
                            }
                            break;

                        default: {
                            sb.insert( 0, ch );
                            setOffset++;
                        }
                        }
                    }//~for
                    // Digits beyond the placeholders still go in, grouped, but only when some
                    // placeholder wrote a digit.
                    if ( digitWritten ) {
                        while ( 0 <= digitIndex ) {
                            if ( thousandSeparation ) {
                                if ( groupDigits == 3 ) {
                                    sb.insert( setOffset, ',' );
                                    groupDigits = 1;
                                } else
                                    groupDigits++;
                            }
                            sb.insert( setOffset, digits[digitIndex--] );
                        }
                    }
                }

                // Localising is the last step. Everything above works on ASCII digits and '.'.
                return StringUtils.localizeDigits( sb.toString() );
            }
            // Anything but a Double, or any exception while formatting, shows as ####.
            return "####";
        } catch ( Exception e ) {
            return "####";
        }
    }

    /** Rounds */
    public static final char[] roundChars( char[] digits, int patternFractionDigits ) {
        // When digits has no point this stays 0.
        int decimalSeparatorLocation = 0;
        for ( int i = 0; i < digits.length; ++i ) {
            if ( digits[i] == '.' )
                /* where the decimal point starts. Without any
                 * further check, the decimal point is
                 * assumed to be here */ {
                decimalSeparatorLocation = i;
                break;
            }
        }

        /* no rounding */
        if ( ( decimalSeparatorLocation + patternFractionDigits + 1 ) > ( digits.length - 1 ) ) {
            return digits;
        }

        /* 5 or more: +1 */
        int index = decimalSeparatorLocation + patternFractionDigits + 1;
        // Rounding is half up on the one next digit only. 1.249 to one place keeps 1.2, since only
        // the 4 is looked at.
        if ( digits[index] >= '5' ) {
            return carryDigit( digits, index - 1 );
        }
        return digits;

    }

    /** Carries one into a higher place */
    public static final char[] carryDigit( char[] digits, int place ) {
        /* to find the next place form search location */
        if ( digits[place] == '.' ) {
            // The carry steps over the point. 9.96 to one place becomes 10.06 here, and the digits
            // past the kept ones stay in the array.
            --place;
        }

        /* done */
        if ( digits[place] != '9' ) {
            // Adding 1 to a digit character below '9' gives the next digit character.
            digits[place] += 1;
            return digits;
        }

        /* round */
        digits[place] = '0';

        /* at the top place, lengthen digits */
        if ( place == 0 ) {
            // A carry out of the top place makes the array one longer. 99.5 to no places gives
            // 100.5.
            char[] rounded = new char[digits.length + 1];
            System.arraycopy( digits, 0, rounded, 1, digits.length );
            rounded[0] = '1';
            return rounded;
        } else
            return carryDigit( digits, place - 1 );
    }


    public static final Class loadClass( String name ) {
        /* lazy initialization */
        try {
            // A missing class is rethrown as NoClassDefFoundError.
            return Class.forName( name );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
