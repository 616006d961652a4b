/*
 * Provides the Polish-locale table of key/value strings for LocalizedBundle. It uses the same
 * keys, in the same order, as the Latvian bundle. Only the translated texts and the help.file path
 * differ; image paths, timeouts and send flags hold the same values. The constructor just calls
 * the superclass, and getContents returns the single static array, which all instances share.
 */
package com.synevio.msviewer.resources;

import unnamed.LocalizedBundle;

/**
 * Localized Strings for locale pl
 */
public class MSViewer_pl extends LocalizedBundle {	
  /**
   * Takes no arguments and keeps no instance fields. Everything the bundle serves comes from the
   * static contents array.
   */
  public MSViewer_pl() {
    // An explicit form of the superclass call Java would make anyway; removing it would not change
    // behaviour.
    super();    
  }

  /**
   * Final, so subclasses cannot override which table is served. The declared return type is
   * Object[][], but the actual array is String[][], so writes of other types through it fail with
   * ArrayStoreException.
   */
  public final Object[][] getContents() {
    // No copy is made; each call returns the same array reference. Edits made through it therefore
    // persist for the life of the class.
    return contents;
  }
  
  /**
   * Two-element rows map a key to its Polish value. Numeric and boolean settings are stored as
   * strings, for example errormsg.timeout as "3000" and send.irda as "false", and callers must
   * convert them. Paths beginning with "/" name resources, and help.file points at the Polish help
   * XML. table.label is listed twice with the same text, so a lookup gives the same result
   * whichever row is used. Keeping the key set aligned with the other locale bundles lets a key
   * looked up in one locale also be found here.
   */
  private static String[][] contents =
  {
    // General Messages
    {"label.mmc", "MultiMediaCard"},
    {"label.my_stuff", "W\u0142asne"},    
    
    {"application.title", "DocViewer"},
    
    {"select.label", "Wybierz"},
    {"exit.label", "Wyjd\u017a"}, 
    {"filesystems.label", "Systemy plik\u00f3w:"}, 
    {"find.label", "Znajd\u017a"},
    {"send.label", "Wy\u015blij"},
    {"increaseFontSize.label", "Zwi\u0119ksz fonty"},
    {"decreaseFontSize.label", "Zmniejsz fonty"},
    {"autoScroll.label", "Auto-przewijanie"},
    {"fullScreen.label", "Pe\u0142ny ekran (*)"},
    {"gotoEnd.label", "Na pocz\u0105tek (1)"},
    {"gotoBegin.label", "Na koniec (0)"},
    {"headerFootnote.label", "Nag\u0142\u00f3wek/stopka"},
    {"closeDocument.label", "Zamknij dokument"},
    {"quit.label", "Zako\u0144cz"},
    {"cancel.label", "Anuluj"},
    {"irda.label", "Podczerwie\u0144"},
    {"bluetooth.label", "Bluetooth"},
    {"usb.label", "USB"},
    {"sendConfirm.title", "Wy\u015blij dokument"},
    {"sendConfirm.label", "Wys\u0142ane"},
    {"sendFail.label", "B\u0142\u0105d wysy\u0142ania"},
    {"findPrompt.label", "Znajd\u017a tekst:"},
    {"documentInfo.label", "Dokument - info"},
    {"help.label", "Pomoc"},
    {"back.label", "Powr\u00f3t"},
    {"emptySpreadSheetOrWorksheet.msg", "Pusty arkusz kalkulacyjny"},
    {"viewCellContent.label", "Podgl\u0105d kom\u00f3rki"},
    {"generalView.label", "Widok og\u00f3lny (1)"},    
    {"openSheet.label", "Otw\u00f3rz arkusz(0)"},    
    {"settings.label", "Ustawienia"},
    {"delete.label", "Wykasuj"},
    {"rename.label", "Zmie\u0144 nazw\u0119"},
    {"about.label", "Informacje"},
    {"skip.label", "Pomi\u0144"},
    {"loading.label", "\u0141adowanie"},
    {"textNotFound.msg", "Brak tekstu"},
    {"resume.label", "Wzn\u00f3w"},
    {"fontSize.label", "Rozmiar czcionki"},
    {"fileLoadError.msg", "Za\u0142adowanie dokumentu niemo\u017cliwe"},
    {"internalError.msg", "Wewn\u0119trzny b\u0142\u0105d"},
    {"newName.label", "Nowa nazwa"},
    {"sheetLoadError.msg", "B\u0142\u0105d \u0142adowania arkusza"},
    {"unknownGraphicFormat.msg", "Znaleziono nieznany format graficzny"},
    {"unsupportedFeature.msg","Funkcja nieobs\u0142ugiwana "},      
    {"table.label","Tabela"},
    {"graphic.label","Graficzny"},
    {"abort.label","Przerwij"},    
    {"version.label","Wersja"},
    {"noDocumentInfo.msg","Brak informacji o dokumencie"},
    {"operationFailed.msg","Operacja nieudana"},
    {"unknownFileFormat.msg","Nieznany format pliku"},    
    {"loadingDocument.msg","\u0141adowanie dokumentu"},
    {"yes.label","Tak"},
    {"no.label","Nie"},
    {"areYouSure.label","Na pewno?"},
    {"cannotDisplayGraphic.msg","Bez grafiki"},    
    {"email.label","Email"},
    {"mms.label","MMS"},
    {"notAvailable.msg","Niedost\u0119pny"},
    {"pleaseWait.msg","Prosz\u0119 czeka\u0107"},                    
    
    {"documents.label", "Dokumenty"},
    {"worksheet.label", "Arkusz"},
    {"Workbook.label", "Plik"},
    {"document.label", "Dokument"},        
    
    {"corruptedDocument.msg", "Uszkodzony dokument"},
    {"invalidEntry.msg", "B\u0142\u0119dny wpis"},
    {"pageNotFound.msg", "Brak strony"},
    {"paragraph.msg", "Akapit"},
    {"table.label", "Tabela"},
    {"graph.label", "Wykres"},
    {"image.label", "Obrazek"},    
    {"confirmDelete.msg","Wykasowa\u0107?"},
    {"confirmRename.msg","Zmieni\u0107 nazw\u0119?"},
    {"showCellInfo.label","Kom\u00f3rka - info"},    
    {"showRowCol.label","Wiersz/kolumna"},    
    {"showSheetName.label","Nazwa arkusza"},    
    
    {"appname.prop", "Nazwa aplikacji"},
    {"author.prop", "Autor"},
    {"charcount.prop", "Liczba znak\u00f3w"},  
    {"comments.prop", "Komentarze"}, 
    {"creationDate.prop", "Data utworzenia" }, 
    {"editTime.prop", "Czas edycji"},    
    {"keywords.prop", "S\u0142owa kluczowe"},
    {"lastauthor.prop", "Ostatnio zapisane przez"},    
    {"lastprinted.prop", "Ostatnie drukowanie"},    
    {"lastsave.prop", "Data ostatniego zapisu"},
    {"pagecount.prop", "Numer strony"},
    {"revnumber.prop", "Numer wersji"},
    {"security.prop", "Bezpiecze\u0144stwo"},
    {"subject.prop", "Temat"},
    {"template.prop", "Szablon"},
    {"title.prop", "Tytu\u0142"},
    {"wordcount.prop", "Liczba s\u0142\u00f3w"},
      
    {"ok.label","OK."},
    {"error.label","B\u0142\u0105d"},
    {"notfound.label","Nie znaleziono"},
    
    //Exceptions
    {"bigSize.msg", "Otwarcie pliku niemo\u017cliwe. Zbyt du\u017cy rozmiar"},
    {"deleteDir.msg", "Wykasowanie \u015bcie\u017cki niemo\u017cliwe"},
    {"fatalError.msg", "Krytyczny b\u0142\u0105d Aplikacja zostanie zamkni\u0119ta"},
    {"invalid.msg", "B\u0142\u0105d"},
    {"outOfMemory.msg", "Brak pami\u0119ci"},
    //Images
    {"directoryImage","/directory.png"},
    {"excelFileImage","/excelFile.png"},
    {"wordFileImage","/wordFile.png"},
    
    {"splash.image1","/splash.siemens.240x320.png"},
    {"splash.image2","/splash.synevio.240x320.png"},
    {"splash.image3","/splash.docviewer.240x320.png"},
    {"splash.text",""},
    {"sendConfirm.image","/sendConfirm.png"},    
    {"splash.timeout","4000"},
    {"errormsg.timeout","3000"},
    {"application.version","1.0"},    
    {"application.emailaddress","contact@mail.example"},      
    {"application.icon","/DocViewer32x32.png"},
    
    {"imageText.image","/image.png"},
    {"imageText.highlight.image","/image-hilite.png"},

    {"table.image","/table.png"},
    {"table.highlight.image","/table-hilite.png"},
    
    {"send.irda","false"},
    {"send.bluetooth","true"},
    {"send.usb","false"},
    
    //Properties 
    {"size.prop","Rozmiar pliku"},
     
    {"brokenImageText.image","/broken-image.png"},    
    {"brokenImageText.highlight.image","/broken-image-hilite.png"},
    {"help.file","/help/help_pl.xml"},   //help file for Polish locale   
    
  };
}
