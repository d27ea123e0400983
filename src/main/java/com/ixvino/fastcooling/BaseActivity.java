/*
 * Activity base that holds the runtime subclass's simple name in TAG; onCreate just calls the
 * superclass.
 */
package com.ixvino.fastcooling;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity
{
    protected String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
