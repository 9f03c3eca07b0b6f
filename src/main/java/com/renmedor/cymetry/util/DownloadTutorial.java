/*
 * Downloads one video over HTTP GET into the app's SavedVideos folder, with a progress dialog, and
 * reports the outcome by toast or notification. The constructor stores its inputs and then
 * executes the inner AsyncTask, so each instance runs one download. doInBackground checks free
 * space against the reported length and writes the stream to a file named from the encoded display
 * name. It returns one of three strings, and onPostExecute, back on the UI thread, turns that
 * string into a toast or a notification that opens the class passed in.
 */
package com.renmedor.cymetry.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.renmedor.cymetry.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTutorial {

    private Context context;

    /**
     * Activity class that the success notification opens.
     */
    private Class cls;
    private DownloadingTutorial downloadingTutorial = new DownloadingTutorial();
    /**
     * videoName starts as the display name and is overwritten with its encoded file-name form in
     * the background. videoNameOriginal keeps the display name for the notification text.
     */
    private String videoName, videoNameOriginal;

    public DownloadTutorial(Context context, String url, Class cls, String name){
        this.context = context;
        this.cls = cls;
        this.videoName = name;
        downloadingTutorial.execute(url);
    }

    private class DownloadingTutorial extends AsyncTask<String, Integer, String> {
        /**
         * Set by doInBackground and read by its return expression; notEnoughSpace wins when both
         * are set.
         */
        boolean notEnoughSpace = false;
        boolean failed = false;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setTitle("Download in progress...");
            // cancel(true) interrupts the task and makes isCancelled true; the copy loop checks
            // that after each chunk.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel Download", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadingTutorial.cancel(true);
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
            // Touches outside the dialog and the back key do not close it, so the Cancel Download
            // button is the only way to stop it.
            progressDialog.setCancelable(false);
            // Stays indeterminate until the first publishProgress.
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Maps the result strings from doInBackground: "NotSuccessful" shows the space toast,
            // "Failed" shows the connection toast, and anything else shows notification ID 100.
            if (result.equals("NotSuccessful")) Toast.makeText(context, "Not enough memory space!", Toast.LENGTH_LONG).show();
            else if (result.equals("Failed")) Toast.makeText(context, "Something was wrong with your internet connection.", Toast.LENGTH_LONG).show();
            else NotificationUtil.sendNotification(context, cls, "Cymetry", videoNameOriginal + " video was successfully downloaded!", 100);

            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The first progress value switches the dialog to a bar from 0 to 100.
            progressDialog.setIndeterminate(false);
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(String... params) {

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            File vdeFile = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                connection.connect();

                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                // Free bytes are block size times available blocks. For example, 4096-byte blocks
                // with 1000 available give 4,096,000 bytes, so a 5,000,000-byte video sets
                // notEnoughSpace and nothing is written.
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();

                // getContentLength returns -1 when the server sends no length, and then the space
                // check always passes.
                int fileLength = connection.getContentLength();
                if (availableBlocks*blockSize < fileLength) {
                    notEnoughSpace = true;

                } else {
                    File vdeRoot = new File(context.getFilesDir(), "SavedVideos");

                    if (!vdeRoot.exists())
                        vdeRoot.mkdir();

                    videoNameOriginal = videoName;

                    // Must match the fragment's encoding, or init will not find the saved file.
                    videoName = videoName.replace(" ", "AA");
                    videoName = videoName.replace(".", "BB");
                    videoName = videoName.replace(":", "CC");

                    vdeFile = new File(vdeRoot,videoName + ".mp4");

                    input = connection.getInputStream();
                    output = new FileOutputStream(vdeFile);

                    byte data[] = new byte[1024];
                    int total = 0;
                    int count;
                    // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                    // stream.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        // The float division avoids an integer result of 0. For example, 512,000
                        // of 2,048,000 bytes gives 25.
                        int progress = (int) ((float) total / fileLength * 100.0f);
                        // With no Content-Length (-1) the dialog stays indeterminate.
                        if (fileLength > 0) publishProgress(progress);
                        if (isCancelled()){
                            // remove the partly written file
                            Uri fileUri = Uri.parse(vdeRoot.toString() + "/" + videoName +".mp4");
                            File downloaded = new File(fileUri.getPath());
                            downloaded.delete();
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // An I/O failure drops the partly written file, and onPostExecute reports it.
                failed = true;
                if (output != null)
                    vdeFile.delete();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();

            }
            // The nested conditional reads as notEnoughSpace, then failed, then success.
            return notEnoughSpace ? "NotSuccessful" : failed ? "Failed" : "Download complete!";
        }
    }
}
