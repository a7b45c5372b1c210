// Stand-in for the PDF viewer's PdfViewerActivity (a renderer, not rebuilt): it shows the title and
// the address or file path it was asked to open. Its Companion builds the Intent that opens it.
package com.rajat.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rajat.pdfviewer.util.CacheStrategy;
import com.rajat.pdfviewer.util.ToolbarTitleBehavior;
import com.rajat.pdfviewer.util.saveTo;

import java.util.HashMap;
import java.util.Map;

public class PdfViewerActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        // Only the title and source extras are read here, and a missing one shows as "null". The
        // zoom, download, headers, save, title-layout and cache options that Companion stores have
        // no effect, whereas the library's viewer renders the PDF and applies them.
        text.setText(intent.getStringExtra("title") + "\n" + intent.getStringExtra("source"));
        setContentView(text);
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent launchPdfFromUrl(Context context, String url, String title, saveTo saveOption, boolean enableDownload, boolean enableZoom, Map<String, String> headers, ToolbarTitleBehavior titleBehavior, CacheStrategy cacheStrategy) {
            return intent(context, url, title, saveOption, enableZoom, titleBehavior, cacheStrategy)
                    .putExtra("enable_download", enableDownload)
                    .putExtra("headers", new HashMap<>(headers));
        }

        public Intent launchPdfFromPath(Context context, String path, String title, saveTo saveOption, boolean fromAssets, boolean enableZoom, ToolbarTitleBehavior titleBehavior, CacheStrategy cacheStrategy) {
            return intent(context, path, title, saveOption, enableZoom, titleBehavior, cacheStrategy)
                    .putExtra("from_path", true)
                    .putExtra("from_assets", fromAssets);
        }

        private Intent intent(Context context, String source, String title, saveTo saveOption, boolean enableZoom, ToolbarTitleBehavior titleBehavior, CacheStrategy cacheStrategy) {
            return new Intent(context, PdfViewerActivity.class)
                    .putExtra("source", source)
                    .putExtra("title", title)
                    .putExtra("save_to", saveOption)
                    .putExtra("enable_zoom", enableZoom)
                    .putExtra("title_behavior", titleBehavior)
                    .putExtra("cache_strategy", cacheStrategy);
        }
    }
}
