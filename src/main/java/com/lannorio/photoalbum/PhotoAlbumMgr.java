/*
 * Saves files into the device's shared media collection and checks and requests the storage write
 * permission. One lazily created instance registers for application and activity callbacks in its
 * constructor and keeps the Application from onApplicationCreate, which saveImage and
 * insertFileToMediaStore use. asyncCopyFile hands a path to an AsyncTask that calls
 * insertFileToMediaStore on a worker thread. saveImage writes a PNG-typed entry through
 * ContentResolver, and the deprecated scanFile copies to a path and broadcasts a media scan. Save
 * results come back through SaveListener.onSaveResult, and permission answers come back through
 * RequestPerListener.
 */
package com.lannorio.photoalbum;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.PermissionMgr;
import com.lannorio.android.PermissionMgrListener;

import fileutil.FileCopyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoAlbumMgr implements ApplicationListener, ActivityListener {


    /**
     * Both createInstance and getInstance create it on first use; neither is synchronized.
     */
    private static PhotoAlbumMgr instance = null;

    public static void createInstance(Context context) {
        if(instance == null) {
            instance = new PhotoAlbumMgr();
        }
    }

    public static PhotoAlbumMgr getInstance(){
        if (instance == null){
            instance = new PhotoAlbumMgr();
        }
        return instance;
    }

    public PhotoAlbumMgr() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Null until onApplicationCreate. saveImage calls getContentResolver on it before its try
     * block, so calling saveImage earlier throws to the caller instead of reporting failure, while
     * scanFile only skips its broadcast.
     */
    private Application application;

    public void asyncCopyFile(String filePath, String directoryName, SaveListener listener) {
        Logger.d("PhotoAlbumMgr", "directory name:" + directoryName + " filePath:" + filePath);
        CopyParams copyParams = new CopyParams();
        copyParams.sourcePath = filePath;
        copyParams.targetDir = directoryName;
        // A new task is needed per call because an AsyncTask can be executed only once. The
        // listener is set before execute, so the worker sees it.
        AsyncCopyTask copyTask = new AsyncCopyTask();
        copyTask.setListener(listener);
        // Passing an explicit CopyParams[] makes it the varargs array itself, so the cast back to
        // CopyParams[] in doInBackground succeeds.
        copyTask.execute(new CopyParams[]{copyParams});
    }
    public String getAbsolutePath(){
       return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    public String getDcimPath(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    @Deprecated
    public void scanFile(String filePath,String dcimPath, SaveListener listener) {

        Logger.d("PhotoAlbumMgr", "dcim path:" + dcimPath + " filePath:" + filePath);
        try {
            // dcimPath is the full target file path, not a folder. A failed copy, or an
            // IOException such as a missing target folder, reports false and skips the scan.
            if(!FileCopyUtil.copyFile(new File(filePath), new FileOutputStream(new File(dcimPath)))){
                listener.onSaveResult(false);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onSaveResult(false);
            return;
        }

        // Asks the media scanner to index the new file. It is sent only when the Application is
        // known, yet success is reported either way.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(dcimPath)));
        if (application != null) {
            Logger.d("PhotoAlbumMgr", "sendBroadcast");
            application.sendBroadcast(scanIntent);
        }
        listener.onSaveResult(true);

    }
        public boolean needRequestStoragePermission() {
            // True while PermissionMgr reports WRITE_EXTERNAL_STORAGE as not granted; the read
            // permission is not checked.
            return !PermissionMgr.haveAuthorized(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        private static final String[] storagePermissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private RequestPerListener requestListener = null;

        /**
         * The answer comes only through PermissionMgr's callback below, which uses the parameter;
         * it must not be null. Only WRITE_EXTERNAL_STORAGE is requested, matching
         * needRequestStoragePermission.
         */
        public void requestPermission(RequestPerListener requestListener){
            Logger.d("PhotoAlbumMgr", "requestPermission");
            PermissionMgr.requestPermissionSync(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionMgrListener() {
                @Override
                public void onResult(boolean isAllow) {
                    Logger.d("PhotoAlbumMgr", "requestPermission onResult");
                    // Reported before the dialog below, so the caller learns of a denial even if
                    // the user then opens settings.
                    requestListener.onRequestResult(isAllow);

                    if (!isAllow) {//如果永久拒绝
                        // After a denial, a false rationale flag is taken as a permanent refusal,
                        // so the user is pointed to the app's settings instead of being asked
                        // again. A denial that still allows a rationale shows nothing.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityManager.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            new AlertDialog.Builder(ActivityManager.getActivity())
                                .setTitle("提示")
                                .setMessage("当前应用需要读取手机存储权限。\n\n请点击\"权限管理\"-\"读写手机存储\"-允许读写手机存储。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {//如果取消
                                    }
                                })
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details screen in system settings,
                                        // addressed by a package URI built from the current
                                        // activity's package name.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", ActivityManager.getActivity().getApplicationContext().getPackageName(), null));
                                        ActivityManager.getActivity().startActivity(intent);

                                    }
                                })
                                .setCancelable(false)
                                .show();//显示提示框
                        }

                    }

                }
            });
        }

    public void insertFileToMediaStore( String filePath, String directoryName,SaveListener listener) {
        // Reached on the AsyncTask's worker thread when called through asyncCopyFile, with the
        // Application stored by onApplicationCreate.
        FileCopyUtil.insertToMediaStore(application, filePath, directoryName,listener);
    }


    /**
     * Copies the file at path into the image collection as a PNG-typed entry under albumName,
     * unless an entry with the same display name already exists.
     */
    public void saveImage(String path, String albumName,SaveListener listener) {
        //获取保存的文件
        Uri insertUri = null;
        String filename ;
        File file;
        Cursor resolverCursor = null;
        ContentResolver contentResolver = application.getContentResolver();

        try {
            file = new File(path);
            //设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues();
            //设置文件名
            filename = file.getName();
            // The display name takes the extension of the image/png type it is saved with, as
            // MediaStore stores it, so "shot.v2.jpg" gives "shot.v2.png" and the duplicate check
            // below finds an earlier save. A name without a dot throws here and is reported as a
            // failure.
            String targetFileName = filename.substring(0, filename.lastIndexOf(".")) + ".png";
            Logger.i("PhotoAlbumMgr", "filename: " + targetFileName);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName);

            //兼容Android Q和以下版本
            //表示文件的相对路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //android Q中不再使用DATA字段，而用RELATIVE_PATH代替
                //RELATIVE_PATH是相对路径不是绝对路径/storage/emulated/0/
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, albumName);
            } else {
                // Before Android Q an absolute DATA path is used instead, and it keeps the
                // source's own name. With path ending shot.jpg and album Pics, the entry sits at
                // the external storage root plus Pics/shot.jpg while its display name is shot.png.
                contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory() + File.separator + albumName + File.separator + file.getName());
            }

            //设置文件类型
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            // Looks up images whose display name equals the target. Only the name is compared, so
            // an equal name in another album also counts as a match.
            resolverCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.DISPLAY_NAME + " = ?", new String[]{targetFileName}, null);

            // Inserts only when the query gave no cursor or no row, or when the first row's name
            // differs. A match skips the save, only logs, and leaves the listener uncalled.
            if (resolverCursor == null || !resolverCursor.moveToNext() || !resolverCursor.getString(resolverCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)).equals(targetFileName)) {
                //执行insert操作，向系统文件夹中添加文件
                //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
                insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                Logger.i("PhotoAlbumMgr", "uri: " + insertUri);

                //使用流将内容写入该uri中即可
                try (FileInputStream fis = new FileInputStream(file);
                     OutputStream os = contentResolver.openOutputStream(insertUri)) {
                    // Copies in 1024-byte chunks until read returns -1 at end of file;
                    // try-with-resources closes both streams even when a write throws.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = fis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        os.flush();
                    }
                    fis.close();
                    os.close();
                }
                // Reported only after the whole file has been written.
                listener.onSaveResult(true);
            } else {
                Logger.i("PhotoAlbumMgr", "image with filename:" + targetFileName + " has already inserted.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            //失败则删除已插入的记录
            if (insertUri != null) {
                // Removes the row inserted above, so a failed copy leaves no empty image entry; a
                // failure before the insert has nothing to delete.
                contentResolver.delete(insertUri, null, null);

            }
            listener.onSaveResult(false);

        } finally {
            // Runs on the insert path, the duplicate path and the failure path alike.
            if (resolverCursor != null) {
                resolverCursor.close();
            }
        }
    }
    @Override
    public void onApplicationCreate(Application application) {
        this.application = application;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("PhotoAlbumMgr", "onRequestPermissionsResult requestCode:" + String.valueOf(requestCode));

        // requestPermission answers through PermissionMgr and leaves requestListener unset, so a
        // result with code 1 (PermissionMgr's first task, or another module's request) reaches no
        // listener here.
        if (requestCode == 1) {
            // Only the first result is checked; the length test turns an empty array into a
            // denial.
            if (grantResults.length >= 1&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // granted
                if(requestListener!=null) {
                    Logger.d("PhotoAlbumMgr", "onRequestResult "+"true");
                    requestListener.onRequestResult(true);
                }
            } else {
                // not granted
                if(requestListener!=null) {
                    requestListener.onRequestResult(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void attachBaseContext(Context newBase) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void finalize() {

        // Undoes the two registrations made in the constructor.
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    /**
     * Carries one source path and one target folder from asyncCopyFile to the worker.
     */
    private class CopyParams {
        public String sourcePath;
        public String targetDir;
    };

    /**
     * Raw AsyncTask, so parameters arrive as Object[] and the result is unused. onPreExecute runs
     * on the main thread and doInBackground on a background thread.
     */
    private class AsyncCopyTask extends AsyncTask {
        SaveListener listener;
        @Override
        protected void onPreExecute()
        {
            Logger.i("PhotoAlbumMgr", "AsyncCopy task start.");
        }

        protected Void copyFile(CopyParams... copyParams) {

            // Only the first CopyParams is used; asyncCopyFile always passes exactly one.
            Logger.w("PhotoAlbumMgr", "copy file form:" + copyParams[0].sourcePath + " to media folder.");
           insertFileToMediaStore( copyParams[0].sourcePath,copyParams[0].targetDir,listener);
            return null;
        }

        public void setListener(SaveListener listener) {
            this.listener = listener;
        }
        @Override
        protected Void doInBackground(Object[] objects) {
            return copyFile((CopyParams[]) objects);
        }
    }
}
