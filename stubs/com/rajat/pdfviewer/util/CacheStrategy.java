// Stand-in for the PDF viewer's CacheStrategy option (how rendered pages are cached).
package com.rajat.pdfviewer.util;

public enum CacheStrategy {
    MAXIMIZE_PERFORMANCE
}
