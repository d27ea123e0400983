/*
 * Checks network reachability by opening a TCP connection to a public DNS server and returns the
 * result as the task's Boolean. doInBackground only calls isOnline, so the socket work runs off
 * the main thread.
 */
package com.ixvino.fastcooling;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class InternetStatusTask extends AsyncTask<Void, Void, Boolean> {


    @Override
    protected Boolean doInBackground(Void... voids) {
        return isOnline();

    }



    public boolean isOnline() {
        Log.i("ParentAppReport", "Internet method start");
        // Any IOException, including a connect timeout, yields false; a successful connection is
        // closed at once because only reachability matters.
        try {
            Socket connection = new Socket();
            SocketAddress socketAddress = new InetSocketAddress("8.8.8.8", 53); // using google landmark
            connection.connect(socketAddress, 1500); // 1.5 second wait for connect
            connection.close(); // close connection
            Log.i("ParentAppReport", "Internet method return true");
            return true; // if connection works

        } catch (IOException e) {
            Log.i("ParentAppReport", "Internet method return false");
            return false; // if connection does not work
        }
    }



}
