// Stand-in implementation of the vendor game SDK's file upload. There is no upload server: the
// file is copied to <files>/gsdk_upload/<scene>/, with its params beside it; a missing file fails.
package com.bytedance.ttgame.module.fileupload.api;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class FileUploadServiceStandIn implements IFileUploadService {
    @Override
    public void uploadFileAtPath(String fileType, String scene, Map<String, String> params, String filePath, Callback callback) {
        File file = new File(filePath);
        File dir = new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "gsdk_upload/" + scene);
        boolean success = false;
        if (file.isFile() && (dir.isDirectory() || dir.mkdirs())) {
            Map<String, String> meta = new HashMap<>(params);
            meta.put("fileType", fileType);
            try (Writer out = new FileWriter(new File(dir, file.getName() + ".json"))) {
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                out.write(new JSONObject(meta).toString());
                success = true;
            } catch (IOException e) {
                Log.e("gsdk.FileUpload", "upload of " + filePath + " failed", e);
            }
        }
        callback.onResult(success);
    }
}
