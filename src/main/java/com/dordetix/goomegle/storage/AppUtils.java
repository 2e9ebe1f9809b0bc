/*
 * Static helpers for device state and small stored settings: directory listing, a network check,
 * and per-profile topic sets plus auto text kept in the private shared preferences file
 * myomegle_shared_pref. Topic profiles 1, 2 and 3 map to the keys key_topics_1 to key_topics_3.
 * Any other profile number reads an empty set and saves nothing. The topic methods are
 * synchronized on the class, so a read and a save of topics never interleave.
 */
package com.dordetix.goomegle.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordetix.goomegle.logging.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();


    public static ArrayList listFileNames(String listDir) {
        File dir = new File(listDir);
        // Stays null when the path is not a directory, so callers must handle a null list as well
        // as an empty one.
        ArrayList list = null;
        if (dir.isDirectory()){
            File[] files = dir.listFiles();
            // Collects the file names without their extension
            list = new ArrayList();
            for(int i = 0; i < files.length; i++){
                if(files[i].isFile()){
                    System.out.println("File " + files[i].getName());
                    // Cuts at the last dot: "chat1.dat" gives "chat1", and "a.b.dat" gives "a.b".
                    list.add(files[i].getName().substring(0, files[i].getName().lastIndexOf(".")));
                }
            }
        }
        return list;
    }



    public static boolean isNetworkAvailable(Context context) {
        AppLog.logInfo(TAG, "isNetworkAvailable");
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // When no network is active, the result is null and counts as unavailable; a network that
        // exists but is still connecting also gives false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            isAvailable = true;
        }
        AppLog.logInfo(TAG, "isNetworkAvailable isAvailable =" + isAvailable);
        return isAvailable;
    }


    // Returns the saved topics of the given profile (1 to 3)
    public synchronized static Set getTopics(Context context, int profileNumber) {
        // Returned unchanged for a profile number outside 1 to 3.
        Set set = new HashSet<>();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "myomegle_shared_pref", Context.MODE_PRIVATE);
        if (profileNumber == 1) {
            set = sharedPref.getStringSet(
                    "key_topics_1", new HashSet<String>());

        }
        else if (profileNumber == 2) {
            set = sharedPref.getStringSet(
                    "key_topics_2", new HashSet<String>());
        }
        else if (profileNumber == 3) {
            set = sharedPref.getStringSet(
                    "key_topics_3", new HashSet<String>());
        }
        return set;
    }

    // Saves the topics of the given profile (1 to 3)
    public synchronized static void saveTopics(Context context,
                                               int profileNumber, Set topics) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "myomegle_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (profileNumber == 1) {
            editor.putStringSet("key_topics_1", topics);
        }
        else if (profileNumber == 2) {
            editor.putStringSet("key_topics_2",topics);
        }
        else if (profileNumber == 3) {
            editor.putStringSet("key_topics_3",topics);
        }
        // apply writes to disk asynchronously, so the method returns before the file is written;
        // later reads in this process see the new set right away.
        editor.apply();
    }

    // Saves comma-separated topics, lower-cased and trimmed, for the given profile
    public synchronized static void saveTopicsFromText(Context context,
                                                       int profileNumber, String topics) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "myomegle_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Set set = new HashSet<String> ();
        String[] arrayoftopics = topics.split(",");
        for (String likes: arrayoftopics) {
            // Lower-cases before trimming, and the set drops repeats, so "Music, music ,Art" saves
            // {"music", "art"}.
            set.add(likes.toLowerCase().trim());
        }
        if (profileNumber == 1) {
            editor.putStringSet("key_topics_1", set);
        }
        else if (profileNumber == 2) {
            editor.putStringSet("key_topics_2",set);
        }
        else if (profileNumber == 3) {
            editor.putStringSet("key_topics_3",set);
        }
        editor.apply();
    }



    // Returns the saved auto text; the profile number is not used
    public static String getAutoText(Context context,
                                                       int profileNumber) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "myomegle_shared_pref", Context.MODE_PRIVATE);

        return sharedPref.getString(
                    "key_auto_text", "");
    }

    // Deletes the file at the given path
    public static boolean deleteFile(String filename) {
        File file = new File(filename);
        // Returns false when nothing was removed, such as for a missing file or a non-empty
        // directory.
        return file.delete();
    }

}
