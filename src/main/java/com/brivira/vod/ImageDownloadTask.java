/*
 * Downloads an image on a background thread and saves it as a PNG in the app's private file
 * storage. execute takes the target file name first and the image URL second. Decoding and writing
 * are in separate try blocks, so each kind of failure logs its own message. Nothing is returned in
 * any case.
 */
package com.brivira.vod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//-----------------------------------------------------------------------------
// ImageDownloadTask
//-----------------------------------------------------------------------------
class ImageDownloadTask extends AsyncTask<String, Void, Void>
{
    final HomeActivity activity;

    ImageDownloadTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params)
    {
        Bitmap bitmap = null;
        String strFileName = "";

        try
        {
            strFileName = params[0];
            URL url = new URL(params[1]);

            try (InputStream inputStream = url.openStream())
            {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }

            // A stream that does not decode to an image gives null. The task then ends without
            // writing a file or logging anything.
            if (bitmap == null)
            {
                return null;
            }
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "DownloadImageToFile - BitmapFactory.decodeStream" + HomeActivity.NL + "e = " + e);
            return null;
        }

        FileOutputStream fos = null;

        try
        {
            // With MODE_PRIVATE, an existing file of the same name is replaced.
            fos = activity.openFileOutput(strFileName, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            AppLog.log(AppLog.OFFLINE, "Offline", params[1] + " Downloaded to " + strFileName);
            return null;
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "DownloadImageToFile - FileOutputStream" + HomeActivity.NL + "e = " + e);
        }
        finally
        {
            // The stream is closed whether the write succeeded or threw. Errors from close itself
            // are ignored.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {

                }
            }
        }

        return null;
    }
}
