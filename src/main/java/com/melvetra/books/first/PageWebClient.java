/*
 * Hooks the host's WebView page events. Each load hides the WebView behind a spinner. A finished
 * page gets a title from its URL, a PDF-link check, a check for known failure texts, and an
 * injected stylesheet and script that restyle a file-listing table; once that script returns, a
 * short PageLoadTimer reveals the WebView. Main-frame load errors go to the host's error panel,
 * and links to documents, media or archives open a dialog to view a PDF, save in the app or
 * download, the last two behind the host's interstitial counter.
 */
package com.melvetra.books.first;

import com.rajat.pdfviewer.util.CacheStrategy;
import com.rajat.pdfviewer.util.ToolbarTitleBehavior;
import com.rajat.pdfviewer.util.saveTo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.rajat.pdfviewer.PdfViewerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class PageWebClient extends WebViewClient {
    /**
     * The activity whose views, handler and download methods this client drives.
     */
    final HostServerWebview host;
    /**
     * Set false on page start and true on page finish.
     */
    private boolean pageFinished = false;
    final ProgressBar progressBar;
    /**
     * False from onPageStarted until the injected script returns. revealWebView does nothing while
     * it is false, so a timer left over from an older load can't reveal a page that is still
     * loading.
     */
    private boolean revealPending = false;

    PageWebClient(HostServerWebview host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    /**
     * Called by PageLoadTimer when it finishes; shows the WebView and hides the spinner.
     */
    final void revealWebView() {
        if (!revealPending) return;
        host.webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // Hides the spinner early only after the script has run; the WebView itself stays
        // invisible until revealWebView.
        if (revealPending && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Pull to refresh is turned off after each finished page; showLoadError and the
        // not-available check below turn it back on.
        host.swipeRefresh.setEnabled(false);
        host.swipeRefresh.setRefreshing(false);
        host.checkForPdfLinks();
        host.hideErrorView();
        pageFinished = true;

        // The title comes from the decoded last path segment with hyphens turned into spaces, so
        // /papers/maths-n3 gives "Maths N3"; a URL with no path keeps the previous title.
        Uri uri = Uri.parse(url);
        List<String> pathSegments = uri.getPathSegments();
        
        if (!pathSegments.isEmpty()) {
            // Use the last path segment as the title
            String lastSegment = pathSegments.get(pathSegments.size() - 1);
            String title = lastSegment.replaceAll("-", " ");
            title = host.toTitleCase(title);
              host.getSupportActionBar().setTitle(title);
        }
        
        // Checks the body text for three markers: the first shows the back button, the second
        // shows the button and its caption, and the third swaps the whole document for an inline
        // error page.
        host.webView.evaluateJavascript("document.body.innerHTML", resultHtml -> {
            if (resultHtml.contains("Google Drive can't scan this file for viruses")) {
               host.backButton.setVisibility(View.VISIBLE);
            } else if (resultHtml.contains("Sorry, you can't view or download this file at this time.")) {
                host.backButton.setVisibility(View.VISIBLE);
                host.backTitle.setVisibility(View.VISIBLE);
            } else if (resultHtml.contains("Web page not available")) {
                host.swipeRefresh.setEnabled(true);
                // This HTML is wrapped in single quotes in the script below, so it must contain no
                // single quote.
                String customHtml = "<html>" + "<head><style>" + "body { display: flex; flex-direction: column; align-items: center; justify-content: center; height: 100vh; background-color: #ffffff; margin: 0; }" + "h1 { color: #ff0000; font-size: 24px; text-align: center; animation: blink 1s infinite; margin: 0; }" + "h2 { color: #000000; font-size: 18px; text-align: center; margin-top: 10px; animation: none; }" + "@keyframes blink { 0% { opacity: 0; } 50% { opacity: 1; } 100% { opacity: 0; } }" + "</style></head>" + "<body><h1>ERROR: Something Went Wrong!</h1>" + "<h2>Unstable Internet Connection</h2>" + "<h2>Please Swipe Down To Refresh</h2>" + "</body></html>";
                // window.stop halts the page that is still loading, and document.open, write and
                // close replace the whole document with the decoded markup.
                host.webView.evaluateJavascript("var errorHtml = '" + customHtml + "';" + "var encodedHtml = btoa(errorHtml);" + "window.stop();" + "document.open();" + "document.write(atob(encodedHtml));" + "document.close();", null);
            }
        });
        // Queued on the main handler so it runs after this callback returns, behind the body check
        // above.
        host.mainHandler.post(() -> {
            // The stylesheet goes inside a double-quoted JavaScript string, so its double quotes
            // are escaped; the light rules apply by default and the dark block under
            // prefers-color-scheme: dark.
            String customColorScheme = ("html { background: #fff; }"
                + "body { font-size: 14px; }"
                + "table { width: 100%; table-layout: fixed; }"
                + "td { word-wrap: break-word; padding: 8px; font-weight: bold;}"
                + "td a { overflow: hidden; -o-text-overflow: ellipsis; text-overflow: ellipsis; white-space: normal; display: flex; align-items: flex-start; overflow-wrap: break-word; word-break: break-all; font-weight: bold; }"
                + ".icon { display: none; }"
                + ".file-info { display: flex; flex-direction: column; align-items: center; justify-content: center; text-align: center; width: 100%; }"
                + ".file-name { font-size: 1em; margin: 0 8px; width: calc(100% - 16px); overflow-wrap: break-word; font-weight: bold; text-align: center; color: #0022FF; }"
                + ".file-size { font-size: 0.8em; color: grey; font-weight: bold; margin-top: 4px; text-align: center; }"
                + "#table-list tbody { padding: 0; }"
                + "#table-list tr { display: flex; flex-direction: column; align-items: center; background: #ffffff; margin: 12px 16px; padding: 16px 24px; border-radius: 8px; box-shadow: 0 4px 8px rgba(0,0,0,0.2); cursor: pointer; }"
                + "#table-list tr td { width: 100%; padding: 0; }"
                + "#table-list tr td:first-child { text-align: center; font-size: 16px; font-weight: bold; color: #0022FF; margin-bottom: 8px; }"
                + "#table-list tr td:first-child a { display: inline-flex; align-items: center; justify-content: center; width: 100%; }"
                + "#table-list tr td:first-child a img.icon { display: none; }"
                + "#table-list tr td:nth-child(3) { font-size: 14px; color: #666666; text-align: center; margin-top: 8px; }"
                + "@media (prefers-color-scheme: dark) {"
                + "  html, body { background: #000 !important; color: #fff !important; }"
                + "  #table-list { background: #000 !important; }"
                + "  tbody tr:nth-child(odd) { background-color: #1a1a1a !important; border-top: 1px solid #2a2a2a !important; border-bottom: 1px solid #2a2a2a !important; }"
                + "  tbody tr { background: #222 !important; color: #fff !important; }"
                + "  .file-name { color: #66aaff !important; }"
                + "  .file-size { color: #bbb !important; }"
                + "  #table-list tr { background: #222 !important; box-shadow: 0 4px 8px rgba(255,255,255,0.1) !important; }"
                + "  #table-list tr:hover { background: #333 !important; }"
                + "  table { background: #000 !important; }"
                + "  td, th { color: #fff !important; }"
                + "}").replace("\"", "\\\"");
            // Hides the page's address line, first h1, table header, first input and icons, plus
            // the first row and each row's second cell. In rows with a third cell, the link text
            // loses underscores and a few fixed site-name suffixes, and its spaces collapse. A
            // size line is added unless data-sort is -1: formatFileSize maps '-' or '' to nothing
            // and otherwise upper-cases a trailing k and adds B, so 12k gives 12KB. Rows are
            // re-sorted with two four-digit names newest first (2023 before 2021) and all others
            // by localeCompare.
            String javascript = "var style = document.createElement('style');" + "style.type = 'text/css';" + "style.appendChild(document.createTextNode(\"" + customColorScheme + "\"));" + "document.head.appendChild(style);" + "function formatFileSize(size) {" + "  if (size === '-' || size === '') return '';" + "  size = size.trim();" + "  if (size.endsWith('k')) {" + "    size = size.slice(0, -1) + 'K';" + "  }" + "  return size + 'B';"
                    + "}" + "var list = document.getElementsByTagName('address')[0]; if(list) list.style.display = 'none';" + "var list2 = document.getElementsByTagName('h1')[0]; if(list2) list2.style.display = 'none';" + "var list3 = document.getElementsByTagName('thead')[0]; if(list3) list3.style.display = 'none';" + "var list4 = document.getElementsByTagName('tbody')[0];" + "if (list4) {" + "" + "  if (list4.children.length > 0) { list4.children[0].style.display = 'none'; }" + "  for (var i = 0; i < list4.children.length; i++) {" + "    var tab_r = list4.children[i];" + "    if (tab_r.children[1]) tab_r.children[1].style.display = 'none';" + "    if (tab_r.children[2]) {" + "      var aEl = tab_r.children[0].querySelector('a');" + "      if(aEl) {"
                    + "        var fileNameText = aEl.textContent.trim()" + "            .replace(/_/g, ' ')" + "            .replace(/\\b(_downloaded_from_tvetpapers.co.za| - tvetpapers.co.za| from tvetpapers.co.za|TVET-lite|TVET lite)\\b/g, '')" + "            .replace(/\\s+/g, ' ')" + "            .trim();" + "        var fileSize = tab_r.children[2].getAttribute('data-sort') === '-1' ? '' : formatFileSize(tab_r.children[2].textContent);" + "        var fontSize = fileNameText.toLowerCase().indexOf('.pdf') === -1 ? '1.2em' : '1em';" + "        var newInnerHTML = '<div class=\"file-info\">' +" + "            '<div class=\"file-name\" style=\"font-size:' + fontSize + '; font-weight:bold; color:#0022FF;\">' + fileNameText + '</div>' +" + "            (fileSize ? '<div class=\"file-size\">" + "File • " + "' + fileSize + '</div>' : '') +" + "            '</div>';" + "        aEl.innerHTML = newInnerHTML;" + "      }" + "      tab_r.children[2].style.display = 'none';" + "    }" + "    tab_r.addEventListener('click', function(e) {" + "      if (e.target.closest('.file-info')) return;" + "      var link = this.querySelector('td:first-child a');" + "      if(link) { link.click(); e.stopPropagation(); }" + "    });" + "  }" + "}" + "" + "var tbody = document.getElementsByTagName('tbody')[0];" + "if(tbody){" + "  var rows = Array.prototype.slice.call(tbody.children, 0);" + "  rows.sort(function(a, b){" + "    var textA = a.children[0].textContent.trim();" + "    var textB = b.children[0].textContent.trim();" + "    var matchA = textA.match(/^\\d{4}$/);" + "    var matchB = textB.match(/^\\d{4}$/);" + "    if(matchA && matchB){" + "      return parseInt(textB) - parseInt(textA);" + "    } else {" + "      return textA.localeCompare(textB);" + "    }" + "  });" + "  for(var i=0; i<rows.length; i++){" + "    tbody.appendChild(rows[i]);" + "  }" + "}" + "" + "var content1 = document.getElementsByClassName('content')[0];" + "if (content1) { content1.style.margin = '1px'; content1.style.padding = '1px'; }" + "var list5 = document.getElementsByTagName('input')[0]; if (list5) list5.style.display = 'none';" + "var icons = document.getElementsByClassName('icon');" + "for (var i = 0; i < icons.length; i++) { icons[i].style.display = 'none'; }" + "var btns = document.getElementsByTagName('button');" + "for (var i = 0; i < btns.length; i++) {" + "  if (btns[i].getAttribute('aria-label') === 'Support') {" + "    btns[i].setAttribute('onclick', 'Android.onClicked()');" + "  }" + "}";
            // The reveal is armed only after the script has run; the timer then shows the WebView
            // 50 ms later on the UI thread that created it.
            host.webView.evaluateJavascript(javascript, result -> {
                revealPending = true;
                new PageLoadTimer(PageWebClient.this, 50L, 50L).start();
            });
        });
    }

    /**
     * Each navigation starts hidden: INVISIBLE keeps the WebView's layout size while the spinner
     * shows, and disarming the reveal stops an older timer from showing this load early.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        host.hideErrorView();
        pageFinished = false;

        host.webView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        revealPending = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A failed image or script leaves the page as it is.
        if (!request.isForMainFrame()) return;
        // WebView error codes are the negative WebViewClient constants, which showLoadError maps
        // to texts.
        int errorCode = error.getErrorCode();
        String description = error.getDescription().toString();
        Log.e("WebView", "onReceivedError: " + errorCode + " - " + description);

        // Show error page immediately for connection issues
        host.showLoadError(errorCode, description);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The chosen message is only logged; any other primary error keeps the generic text.
        String message = "SSL Certificate error.";
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        Log.e("WebView", "onReceivedSslError: " + message);

        // The base implementation cancels the load, so pages with certificate errors don't open.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("URL", url);

        // Matching is case-sensitive and runs on the whole URL, so a.PDF or a.pdf?x=1 loads in the
        // WebView as normal; .doc and .docx can't both match one URL, so the list order doesn't
        // matter.
        List<String> extensions = Arrays.asList(".pdf", ".doc", ".docx", ".mp4", ".mov", ".mp3", ".m4a", ".xls", ".xlsx", ".ppt", ".pptx", ".zip");

        for (String extension : extensions) {
            if (url.endsWith(extension)) {
                Uri uri = Uri.parse(url);
                String fileName = uri.getLastPathSegment();
                
                // The link is still consumed while the activity is closing, so no navigation
                // happens and no dialog is built.
                if (host.isFinishing() || host.isDestroyed()) {
                    return true;
                }
                
                // Queued on the UI thread, so the finishing check is repeated before show because
                // the activity can close in between.
                host.runOnUiThread(() -> {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host, R.style.AlertDialogCustom);
                        builder.setTitle("DOWNLOAD or SAVE");
                        builder.setMessage("Download to device or save in app?\n\n" + fileName);
                        
                        // View button, for a PDF only: the viewer shows no other file
                        if (extension.equals(".pdf")) builder.setNeutralButton("View", (dialog, which) -> {
                            // The viewer intent carries a fixed Authorization header map.
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "123456789");
                            
                            // Built with the application context but started from the host
                            // activity, which keeps the viewer in the host's task.
                            Intent viewIntent = PdfViewerActivity.Companion.launchPdfFromUrl(
                                host.getApplicationContext(),
                                url,
                                fileName,
                                saveTo.ASK_EVERYTIME,
                                true,
                                true,
                                headers,
                                ToolbarTitleBehavior.MULTI_LINE_WRAP,
                                CacheStrategy.MAXIMIZE_PERFORMANCE
                            );
                            host.startActivity(viewIntent);
                        });
                        
                        // Save in App button
                        builder.setPositiveButton("Save in App", (dialog, which) -> {
                            // Both save choices go through showInterstitialThen, so each one
                            // counts toward the host's interstitial counter before the download
                            // starts.
                            host.showInterstitialThen(() -> {
                                host.downloadWithProgress(url, fileName, true);
                            });
                        });
                        
                        // Download button
                        builder.setNegativeButton("Download", (dialog, which) -> {
                            host.showInterstitialThen(() -> {
                                host.downloadWithProgress(url, fileName, false);
                            });
                        });

                        builder.setOnCancelListener(dialog -> {
                            // Nothing to do on cancel
                        });

                        AlertDialog dialog = builder.create();
                        
                        if (!host.isFinishing() && !host.isDestroyed()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Dialog failures are logged, and the link stays consumed.
                        Log.e("DialogError", "Failed to show dialog", e);
                    }
                });

                // true keeps the WebView from navigating to the file URL.
                return true;
            }
        }
        // Any other URL loads in the WebView.
        return false;
    }
}
