// Stand-in for the PDF viewer's ToolbarTitleBehavior option (how the title is laid out).
package com.rajat.pdfviewer.util;

public enum ToolbarTitleBehavior {
    MULTI_LINE_WRAP
}
