/*
 * Shows a progress dialog reading "Cleaning", sleeps three seconds on the background thread, then
 * dismisses the dialog and shows the constructor's message as a short toast. No work other than
 * the delay is done.
 */
package com.ixvino.fastcooling;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

class MyTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ProgressDialog pd;
    String message;

    public MyTask(Context context, String message) {
        this.context = context;
        this.pd = new ProgressDialog(context);
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd.setMessage("Cleaning");
        pd.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // If the thread is interrupted, the wait ends early, the stack trace is printed and
            // the task finishes normally.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        pd.dismiss();

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
