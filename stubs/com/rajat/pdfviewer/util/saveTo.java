// Stand-in for the PDF viewer's saveTo option (where the viewer saves a downloaded PDF).
package com.rajat.pdfviewer.util;

public enum saveTo {
    ASK_EVERYTIME
}
