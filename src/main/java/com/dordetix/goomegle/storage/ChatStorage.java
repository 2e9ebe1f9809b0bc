/*
 * Saves and loads a chat list as a file in the GOOMEGLE folder on external storage. Saving
 * Java-serializes the list, Base64-encodes the bytes and writes the text to name + ".dat". Loading
 * reads the lines back, joins them, then decodes and deserializes, allowing only classes that
 * isChatClassName accepts. The public read and save methods are synchronized on the class, so a
 * load in this process never sees a half-written save. Failures are logged, never thrown: a
 * missing file, bad data or a rejected class all make readChatFromFile return null.
 */
package com.dordetix.goomegle.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.dordetix.goomegle.logging.AppLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;

public class ChatStorage {

    private static final String TAG = ChatStorage.class.getSimpleName();



    private static Object stringToObject(String objString) {
        AppLog.logInfo(TAG, "stringToObject");
        Object object = null;
        try {

            // getBytes uses the platform charset, which is enough here because Base64 text is
            // plain ASCII.
            InputStream myInputStream = new ByteArrayInputStream(objString.getBytes());
            ObjectInputStream ois = new ObjectInputStream(new Base64InputStream(myInputStream, Base64.DEFAULT)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Called for each class description in the stream, so one element from another
                    // package makes the whole read fail.
                    if (!isChatClassName(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in chat file");
                    }
                    return super.resolveClass(desc);
                }
            };
            // Any exception, including the InvalidClassException from the check above, leaves
            // object null.
            object = ois.readObject();
        }
        catch (Exception e) {
            AppLog.logDebug(TAG, "***objectToString exception thrown ***" + e.getMessage());
            e.printStackTrace();
        }
        return object;
    }

    private static boolean isChatClassName(String name) {
        int i = 0;
        // Skips one '[' per array dimension: "[[Ljava.lang.String;" ends with i = 2.
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            // Primitive arrays such as "[I" are accepted because a letter other than L follows the
            // brackets; a name made only of brackets has nothing after them and is rejected.
            if (i >= name.length() || name.charAt(i) != 'L') {
                return i < name.length();
            }
            // Drops the 'L' and the trailing ';', so "[Ljava.util.Date;" is checked as
            // "java.util.Date".
            name = name.substring(i + 1, name.length() - 1);
        }
        return name.startsWith("java.lang.") || name.startsWith("java.util.")
                || name.startsWith("com.dordetix.goomegle.");
    }

    private static String objectToString(Serializable object) {
        AppLog.logInfo(TAG, "objectToString");
        String str = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object is serialized fully into memory first, so the Base64 step only ever
            // encodes a complete serialized form.
            ObjectOutputStream oos = new ObjectOutputStream(bos);

            oos.writeObject(object);

            byte data[] = bos.toByteArray();
            bos.close();

            ByteArrayOutputStream myByteArrayOutputStream = new ByteArrayOutputStream();
            // DEFAULT flags break the output into lines; readFromFile later joins the lines back
            // without the line breaks before decoding.
            Base64OutputStream  myBase64OutputStream = new Base64OutputStream(myByteArrayOutputStream, Base64.DEFAULT);
            myBase64OutputStream.write(data);
            // Closing writes the final partial Base64 group and its padding, so the bytes must
            // only be taken after this.
            myBase64OutputStream.close();

            //get the base64 encoded string
            myByteArrayOutputStream.close();
            str = new String(myByteArrayOutputStream.toByteArray());
        }
        catch (IOException e) {
            AppLog.logDebug(TAG, "***objectToString exception thrown ***" + e.getMessage());
            e.printStackTrace();
        }
        return str;
    }

     public synchronized static ArrayList readChatFromFile(Context context, String filename) {
        AppLog.logInfo(TAG, "readChatFromFile");
        ArrayList arrayList = null;
        // The same ".dat" suffix that saveChatToTextFile adds, so callers pass the bare name to
        // both.
        String str = readFromFile(context, filename + ".dat");
        if ((str == null) || (str.equalsIgnoreCase(""))){}
         else {
            Object object = stringToObject(str);
            // Anything that decodes to another type counts as no data and gives null.
            if (object instanceof ArrayList) {
                arrayList = (ArrayList) object;
            }
        }
        return arrayList;
    }

    private static void writeToFile(Context context, String data, String filename) {
        objectToString(data);
        AppLog.logInfo(TAG, "WriteSettings");
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;
        try {
            // mkdir creates only the GOOMEGLE level; if the folder is missing, opening the output
            // file throws and the write is skipped after logging.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/GOOMEGLE");
            if (!myDir.exists())
                myDir.mkdir();

            // FileOutputStream truncates an existing file, so each save replaces the whole chat.
            fOut = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/GOOMEGLE/" + filename));
            osw = new OutputStreamWriter(fOut);
            // Written with the default charset, which is also the one the reader's
            // InputStreamReader uses.
            osw.write(data);
            osw.flush();
        }
        catch (Exception e) {
            AppLog.logDebug(TAG, "***objectToString exception thrown ***" + e.getMessage());
            e.printStackTrace();
        } finally {

            try {
                // Closing osw also closes fOut, so the second close only matters when the writer
                // was never created.
                if (osw != null)
                    osw.close();
                if (fOut != null)
                    fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

     public synchronized static void saveChatToTextFile(Context context, ArrayList chatList, String filename) {
        AppLog.logInfo(TAG, "saveChatToTextFile filename =" + filename);
        String eventListString = objectToString(chatList);
        if ((eventListString == null) || (eventListString.equalsIgnoreCase(""))) {
            writeToFile(context, eventListString, filename + ".dat");
        }
         else {
            writeToFile(context, eventListString, filename + ".dat");
        }
    }

    private static String readFromFile(Context context, String filename){
        AppLog.logInfo(TAG, "ReadSettings");
        StringBuffer datax = new StringBuffer();;
        InputStream fIn = null;
        File myDir = new File(Environment.getExternalStorageDirectory() + "/GOOMEGLE");
        // The folder is created on reads too, so a first load on a fresh device leaves an empty
        // GOOMEGLE folder behind.
        if (!myDir.exists())
            myDir.mkdir();
        try {
            fIn = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/GOOMEGLE/" + filename));
            if ( fIn != null ) {
                InputStreamReader tmp=new InputStreamReader( fIn );
                BufferedReader reader=new BufferedReader(tmp);
                String str;
                // readLine strips each line ending, so the joined text is the Base64 data with its
                // line breaks removed.
                while (( str=reader.readLine()) != null) {
                    datax.append(str);
                }
                fIn.close();
            }
        }
        catch (IOException e) {
            // A missing file also lands here, and the method returns whatever was read so far,
            // nothing at all for a missing file.
            AppLog.logDebug(TAG, "IO Error in ReadSettings filename = " + filename);
        }
        return datax.toString();
    }
}
