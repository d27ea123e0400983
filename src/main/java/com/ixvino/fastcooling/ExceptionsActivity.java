/*
 * Shows the user's non-system apps whose package names are stored as keys in one of two exception
 * preference files, and lets the user tick some of them to drop them from that file. onCreate
 * picks the file from the "sender" extra, filters installed packages into userApps, builds
 * matching MyAppInfo rows through populateList and hands them to MyExceptionAdapter. Row clicks
 * keep toBeUninstall in step with each row's checked flag. uninstallApps removes those packages'
 * keys and returns to the screen recorded in myActivity, as the up and back actions also do.
 */
package com.ixvino.fastcooling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class ExceptionsActivity extends AppCompatActivity {



    /**
     * Row models, built in the same order as userApps, so one list position indexes both lists.
     */
    ArrayList<MyAppInfo> allAppInfos=new ArrayList<>();
    List<PackageInfo> userApps;
    /**
     * Packages the user has ticked; uninstallApps removes their keys from sharedPreferences.
     */
    List<PackageInfo> toBeUninstall;
    MyExceptionAdapter myAdapter;
    ListView listView;
    /**
     * 0 returns to AgeRatingActivity and 1 to SuspeciousAppsActivity; onCreate sets it from the
     * sender extra.
     */
    int myActivity=0;
    /**
     * The exceptions file chosen in onCreate; its keys are package names, and only whether a key
     * is present is checked.
     */
    SharedPreferences sharedPreferences;

    @Override
    public boolean onSupportNavigateUp() {
        // Starts the parent screen chosen by myActivity and finishes this one, returning true so
        // the up press counts as handled.
        if (myActivity==0){
            Intent intent = new Intent(ExceptionsActivity.this,AgeRatingActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(ExceptionsActivity.this,SuspeciousAppsActivity.class);
            startActivity(intent);
        }
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exceptions);

        Toolbar toolbar =  findViewById(R.id.activity_exceptions_toolbar);
        toolbar.setTitle("Exceptions");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        userApps = new ArrayList<>();
        toBeUninstall = new ArrayList<>();
        String sender=getIntent().getStringExtra("sender");

        // "age_rat" selects the ratings file and "sus_apps" the suspicious-apps file; any other
        // value falls back to the ratings file with myActivity 0.
        if(sender.equals("age_rat")){
            sharedPreferences=getSharedPreferences("app_ratings_exceptions",MODE_PRIVATE);
            myActivity=0;

        }else if (sender.equals("sus_apps")){
            sharedPreferences=getSharedPreferences("suspicious_apps_exceptions",MODE_PRIVATE);
            myActivity=1;
        }else {
            sharedPreferences=getSharedPreferences("app_ratings_exceptions",MODE_PRIVATE);
            myActivity=0;
        }

        // keep only non-system apps other than this one that are stored as exceptions
        for(int i = 0; i < packages.size(); i++){
            if(!isSystemPackage(packages.get(i))){
                if (!packages.get(i).packageName.equals (this.getPackageName())) {
                    if (sharedPreferences.contains(packages.get(i).packageName)){
                        userApps.add(packages.get(i));
                    }
                }
            }
        }


        // The cast holds because userApps was created as an ArrayList above.
        allAppInfos=populateList((ArrayList<PackageInfo>) userApps,getPackageManager());

        listView = findViewById(R.id.activity_exceptions_listView);

        myAdapter = new MyExceptionAdapter(this,allAppInfos);
        listView.setAdapter(myAdapter);




    }


    /**
     * True when the FLAG_SYSTEM bit is set in the application flags, whatever other bits are set.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }


    private ArrayList<MyAppInfo> populateList(ArrayList<PackageInfo> pArr,PackageManager pm){
        String label;

        ArrayList<MyAppInfo> infobjs=new ArrayList<>();

        for(PackageInfo pi:pArr){
            String pk=pi.packageName;

            // A row starts ticked only if its package is already in toBeUninstall; during onCreate
            // that list is still empty, so every row starts unchecked.
            boolean isChecked=toBeUninstall.contains(pi);

            ApplicationInfo ai;
            label="";
            Drawable d=null;
            // If the package can no longer be found, the label stays empty and the icon stays
            // null, so the row still appears with the dummy icon.
            try {
                ai=pm.getApplicationInfo(pk,0);
                label=pm.getApplicationLabel(ai).toString();
                d=pm.getApplicationIcon(pk);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(d==null) d=getResources().getDrawable(R.drawable.dummy);

            String app_label=modifyName(label);

            infobjs.add(new MyAppInfo(d,app_label,"",isChecked,pk));

        }

        return infobjs;
    }


    /**
     * Labels of 13 or more characters keep their first 12 and gain "...": "Calculator Pro" (14)
     * becomes "Calculator P...", while a 12-character label is returned unchanged.
     */
    public String modifyName(String label){
        int maxLength=13;
        String st="";

        if(label.length()>=maxLength){
            st=label.substring(0,maxLength-1)+"...";
        }else {
            st=label;
        }
        return st;
    }

    class MyExceptionAdapter extends BaseAdapter{

        String []comments={"Normal","Mild Violence","Moderate Violence","Strong Violence","Extreme Violence"};
        Context context;
        ArrayList<MyAppInfo> appInfos;
        private LayoutInflater inflater = null;

        public MyExceptionAdapter(Context context,ArrayList<MyAppInfo> appInfos) {
            this.context=context;
            this.appInfos=appInfos;

            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);




        }
        @Override
        public int getCount() {
            return appInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView, so every row gets new
            // listeners bound to its own position.
            Holder holder=new Holder();
            final MyAppInfo myAppInfo=appInfos.get(position);
            View rowView = inflater.inflate(R.layout.one_app_info, null);
            holder.appIcon=rowView.findViewById(R.id.app_icon);
            holder.appName=rowView.findViewById(R.id.app_name);
            holder.appSize=rowView.findViewById(R.id.app_size);
            holder.checkBox=rowView.findViewById(R.id.checkBox);

            holder.appIcon.setImageDrawable(myAppInfo.getImageIcon());
            holder.appName.setText(myAppInfo.getAppName());
            holder.appSize.setText("");
            holder.checkBox.setChecked(myAppInfo.isChecked());

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Flips the model flag first, then mirrors it into toBeUninstall through the
                    // same position in userApps; the contains check keeps a package from being
                    // added twice.
                    myAppInfo.setChecked(!myAppInfo.isChecked());

                    if(myAppInfo.isChecked()){
                        if(!toBeUninstall.contains(userApps.get(position))){
                            toBeUninstall.add(userApps.get(position));
                        }
                    }else{
                        toBeUninstall.remove(userApps.get(position));
                    }

                    // Redraws the rows so each checkbox reads the updated flag in getView.
                    notifyDataSetChanged();


                }
            });

            // Clicking anywhere on the row toggles the selection the same way the checkbox does.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myAppInfo.setChecked(!myAppInfo.isChecked());

                    if(myAppInfo.isChecked()){
                        if(!toBeUninstall.contains(userApps.get(position))){
                            toBeUninstall.add(userApps.get(position));
                        }
                    }else{
                        toBeUninstall.remove(userApps.get(position));
                    }

                    notifyDataSetChanged();



                }
            });

            return rowView;
        }

        public class Holder
        {
            ImageView appIcon;
            TextView appName;
            TextView appSize;
            CheckBox checkBox;

        }



    }

    public void uninstallApps(View view){
        if (sharedPreferences!=null){
            SharedPreferences.Editor editor=sharedPreferences.edit();

            // Only keys that are present in the file are removed; packages without a key are
            // skipped.
            for(int i=0;i<toBeUninstall.size();i++){
                String pkgName= toBeUninstall.get(i).packageName;
                if (sharedPreferences.contains(pkgName)){
                    editor.remove(pkgName);
                }

            }
            // commit writes synchronously, so the removals are stored before the parent screen is
            // started.
            editor.commit();

            if (myActivity==0){
                Intent intent = new Intent(ExceptionsActivity.this,AgeRatingActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(ExceptionsActivity.this,SuspeciousAppsActivity.class);
                startActivity(intent);
            }
            finish();

        }
    }


    int getIndex(ArrayList<MyAppInfo> list,String pkg){

        for (int i=0;i<list.size();i++){
            if (list.get(i).getAppPkgName().equals(pkg)){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // After the default back handling, the parent screen chosen by myActivity is started
        // explicitly.
        if (myActivity==0){
            Intent intent = new Intent(ExceptionsActivity.this,AgeRatingActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(ExceptionsActivity.this,SuspeciousAppsActivity.class);
            startActivity(intent);
        }
        finish();


    }
}
