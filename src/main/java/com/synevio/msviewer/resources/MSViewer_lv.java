/*
 * Supplies the Latvian-locale table of key/value string pairs that the application reads through
 * LocalizedBundle. One static two-column array holds everything: on-screen labels and messages,
 * captions for document properties, resource paths for images and the help file, and a few
 * settings kept as text, such as timeouts and which send channels are on. The no-argument
 * constructor only delegates to the superclass, and getContents hands back that same static array,
 * so every instance reads one shared table. No call order matters, because the array is filled
 * when the class is initialized.
 */
package com.synevio.msviewer.resources;

import unnamed.LocalizedBundle;

/**
 * Localized Strings for locale lv
 */
public class MSViewer_lv extends LocalizedBundle {	
  /**
   * Public and argument-free, and it adds no state of its own, because all data lives in the
   * static table below.
   */
  public MSViewer_lv() {
    // Java would insert this no-argument superclass call implicitly anyway, so writing it out
    // changes nothing.
    super();    
  }

  /**
   * Declared final so no subclass can substitute other contents. The String[][] field is returned
   * as Object[][] through Java array covariance, so storing a non-String element through the
   * returned array throws ArrayStoreException.
   */
  public final Object[][] getContents() {
    // Returns the static array itself on every call rather than building a new one, so a change
    // made through the result is seen by every later caller and every instance of this class.
    return contents;
  }
  
  /**
   * Each row is {key, value} with exactly two elements, and every value is a String, even the
   * non-text ones: "4000" under splash.timeout and "true" under send.bluetooth must be parsed by
   * whoever reads them. Keys ending in .label or .msg carry UI text, keys ending in .prop caption
   * document properties, and values starting with "/" are resource paths, with help.file selecting
   * the Latvian help XML. The key table.label occurs twice with identical text, so either row
   * yields the same string. The field is static but not final, so reassigning it would change what
   * getContents returns.
   */
  private static String[][] contents =
  {
    // General Messages
    {"label.mmc", "MultiMediaCard"},
    {"label.my_stuff", "Mani faili"},    
    
    {"application.title", "DocViewer"},
    
    {"select.label", "Pa\u0146emt"},
	{"exit.label", "Iziet"}, 
	{"filesystems.label", "Failu sist\u0113mas:"}, 
	{"find.label", "Atrast"},
	{"send.label", "S\u016bt\u012bt"},
	{"increaseFontSize.label", "Palielin\u0101t fontu"},
	{"decreaseFontSize.label", "Samazin\u0101t fontu"},
	{"autoScroll.label", "Autom.ritin\u0101\u0161ana"},
	{"fullScreen.label", "Pilnekr\u0101na r.(*)"},
	{"gotoEnd.label", "Iet uz s\u0101kumu(1)"},
	{"gotoBegin.label", "Iet uz beig\u0101m(0)"},
	{"headerFootnote.label", "Galvene/k\u0101jene"},
	{"closeDocument.label", "Aizv\u0113rt dok."},
	{"quit.label", "Iziet"},
	{"cancel.label", "Atcelt"},
	{"irda.label", "IrDA"},
	{"bluetooth.label", "Bluetooth"},
	{"usb.label", "USB"},
	{"sendConfirm.title", "S\u016bt\u012bt dokumentu"},
	{"sendConfirm.label", "S\u016bt\u012b\u0161ana sekm\u012bga"},
	{"sendFail.label", "Neizdev\u0101s nos\u016bt."},
	{"findPrompt.label", "Mekl\u0113j. teksts:"},
	{"documentInfo.label", "Dokumenta info"},
	{"help.label", "Pal\u012bdz."},
	{"back.label", "Atpaka\u013c"},
	{"emptySpreadSheetOrWorksheet.msg", "Tuk\u0161a izkl\u0101jlapa"},
	{"viewCellContent.label", "Sk. \u0161\u016bnas saturu"},
	{"generalView.label", "Pamatskats (1)"},    
	{"openSheet.label", "Atv\u0113rt lapu (0)"},    
	{"settings.label", "Iestat\u012bjumi"},
	{"delete.label", "Dz\u0113st"},
	{"rename.label", "P\u0101rd\u0113v\u0113t"},
	{"about.label", "Par"},
	{"skip.label", "Izlaist"},
	{"loading.label", "Iel\u0101d\u0113"},
	{"textNotFound.msg", "Teksts nav atr."},
	{"resume.label", "Ats\u0101kt"},
	{"fontSize.label", "Fonta lielums"},
	{"fileLoadError.msg", "Nevar iel\u0101d\u0113t dokumentu"},
	{"internalError.msg", "Iek\u0161\u0113ja k\u013c\u016bda"},
	{"newName.label", "Jauns nosaukums"},
	{"sheetLoadError.msg", "K\u013c\u016bda, iel\u0101d\u0113jot darblapu"},
	{"unknownGraphicFormat.msg", "Atrasts nezin\u0101ms grafiskais form\u0101ts"},
    {"unsupportedFeature.msg","Nepiem\u0113rots l\u012bdzeklis"},      
    {"table.label","Tabula"},
    {"graphic.label","Grafika"},
    {"abort.label","P\u0101rtr."},    
    {"version.label","Versija"},
    {"noDocumentInfo.msg","Nav dokumenta info"},
    {"operationFailed.msg","Darb\u012bba neizdev\u0101s"},
    {"unknownFileFormat.msg","Nezin\u0101ms faila form\u0101ts"},    
    {"loadingDocument.msg","Iel\u0101d\u0113 dokumentu"},
    {"yes.label","J\u0101"},
    {"no.label","N\u0113"},
    {"areYouSure.label","Vai tie\u0161\u0101m?"},
    {"cannotDisplayGraphic.msg","Nevar par. graf."},    
    {"email.label","E-pasts"},
    {"mms.label","MMS"},
    {"notAvailable.msg","Nav pieejams"},
    {"pleaseWait.msg","L\u016bdzu, gaidiet!"},                    
    
    {"documents.label", "Dokumenti"},
    {"worksheet.label", "Darblapa"},
    {"Workbook.label", "Darbgr\u0101mata"},
    {"document.label", "Dokuments"},        
    
    {"corruptedDocument.msg", "Dokuments ir boj\u0101ts"},
    {"invalidEntry.msg", "Neder\u012bgs ieraksts"},
    {"pageNotFound.msg", "Lappuse nav atrasta"},
    {"paragraph.msg", "Rindkopa"},
    {"table.label", "Tabula"},
    {"graph.label", "Grafika"},
    {"image.label", "Att\u0113ls"},    
    {"confirmDelete.msg","Vai izdz\u0113st?"},
    {"confirmRename.msg","Vai p\u0101rd\u0113v\u0113t?"},
    {"showCellInfo.label","R\u0101d\u012bt \u0161\u016bnas info"},    
    {"showRowCol.label","R\u0101d\u012bt rindu/kol."},    
    {"showSheetName.label","R\u0101d\u012bt lapas nos."},    
    
    {"appname.prop", "Progr. nosaukums"},
    {"author.prop", "Autors"},
    {"charcount.prop", "Rakstz\u012bmju skaits"},  
    {"comments.prop", "Koment\u0101ri"}, 
    {"creationDate.prop", "Izveides datums" }, 
    {"editTime.prop", "Main\u012bt laiku"},    
    {"keywords.prop", "Atsl\u0113gv\u0101rdi"},
    {"lastauthor.prop", "P\u0113d\u0113joreiz saglab\u0101ja"},    
    {"lastprinted.prop", "P\u0113d\u0113joreiz druk\u0101ts"},    
    {"lastsave.prop", "P\u0113d\u0113j\u0101s saglab\u0101\u0161anas datums"},
    {"pagecount.prop", "Lappu\u0161u skaits"},
    {"revnumber.prop", "P\u0101rskat\u012bjuma numurs"},
    {"security.prop", "Dro\u0161\u012bba"},
    {"subject.prop", "T\u0113ma"},
    {"template.prop", "Veidne"},
    {"title.prop", "Nosaukums"},
    {"wordcount.prop", "V\u0101rdu skaits"},
      
    {"ok.label","Labi"},
    {"error.label","K\u013c\u016bda"},
    {"notfound.label","Nav atrasts"},
    
    //Exceptions
    {"bigSize.msg", "Nevar atv\u0113rt dokumentu. Tas ir par lielu"},
    {"deleteDir.msg", "Nevar izdz\u0113st katalogu"},
    {"fatalError.msg", "Fat\u0101la k\u013c\u016bda. Programma tiks aizv\u0113rta"},
    {"invalid.msg", "Neder\u012bgs"},
    {"outOfMemory.msg", "Tr\u016bkst atmi\u0146as"},
    //Images
    {"directoryImage","/directory.png"},
    {"excelFileImage","/excelFile.png"},
    {"wordFileImage","/wordFile.png"},
    
    {"splash.image1","/splash.siemens.240x320.png"},
    {"splash.image2","/splash.synevio.240x320.png"},
    {"splash.image3","/splash.docviewer.240x320.png"},
    {"splash.text",""},
    {"sendConfirm.image","/sendConfirm.png"},    
    {"splash.timeout","4000"} ,
    {"errormsg.timeout","3000"} ,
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
    {"size.prop","Faila lielums"},
     
    {"brokenImageText.image","/broken-image.png"},    
    {"brokenImageText.highlight.image","/broken-image-hilite.png"},
    {"help.file","/help/help_lv.xml"},   //help file for Latvian locale   
    
  };
}
