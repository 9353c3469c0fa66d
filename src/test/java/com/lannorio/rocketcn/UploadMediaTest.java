package com.lannorio.rocketcn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.lannorio.photoalbum.PhotoAlbumMgr;
import com.lannorio.unity.OasisPlayerActivity;
import com.lannorio.uploadmedia.DownloadListener;
import com.lannorio.uploadmedia.UploadMediaAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadMediaTest {
    private final List<String> heard = new ArrayList<>();
    private final DownloadListener download = new DownloadListener() {
        @Override public void onSuccess(boolean ok, String json) { heard.add(ok + " " + json); }
        @Override public void onFailed(boolean ok, String json) { heard.add(ok + " " + json); }
    };
    private UploadMediaAgent agent;
    private File dir;

    @Before
    public void start() {
        dir = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get().getCacheDir();
        agent = UploadMediaAgent.getInstance();
    }

    private File png(String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void anUploadedImageComesBackWholeScaledAndReviewed() throws Exception {
        assertTrue(agent instanceof RocketCNUploadMediaAgent);
        File shot = png("shot.png", 400, 200);
        List<Integer> progress = new ArrayList<>();
        agent.uploadImageV2("{\"file_path\":\"" + shot + "\",\"extra\":\"r1\"}",
                (ok, json) -> heard.add(ok + " " + json), (percent, extra) -> progress.add(percent));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        JSONObject uploaded = new JSONObject(heard.remove(0).substring("true ".length()));
        assertEquals("r1", uploaded.getString("extra"));
        String key = uploaded.getString("key");

        agent.downLoadImages("[\"" + key + "\"]", dir + "/down", download);
        agent.fetchCompressImages("[\"" + uploaded.getString("url") + "\"]", dir + "/small", 100, 100, download);
        JSONObject whole = new JSONObject(heard.get(0).substring("true ".length())).getJSONObject("data");
        assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(new File(whole.getString(key)).toPath()));
        JSONObject small = new JSONObject(heard.get(1).substring("true ".length())).getJSONObject("data");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(small.getString(uploaded.getString("url")), size);
        assertEquals(100 + "x" + 50, size.outWidth + "x" + size.outHeight);

        agent.fastRequestReview("{\"file_path\":\"" + key + "\"}", (ok, json) -> heard.add(ok + " " + json));
        JSONObject review = new JSONObject(heard.get(2).substring("true ".length()));
        assertTrue(review.getBoolean("passed"));
        assertEquals(400, review.getInt("width"));
    }

    @Test
    public void failuresReachTheFailureSideWithTheSdkError() throws Exception {
        File notes = new File(dir, "notes.png");
        Files.write(notes.toPath(), "not an image at all".getBytes());
        agent.uploadImage(notes.getPath(), "notes.png", "r2", (ok, json) -> heard.add(ok + " " + json), (p, e) -> { });
        agent.downLoadImage("nosuchkey", dir.getPath(), download);
        agent.fetchCompressImages("[]", dir.getPath(), 10, 10, download);
        agent.fastRequestReview("{\"file_path\":\"" + notes + "\"}", (ok, json) -> heard.add(ok + " " + json));
        JSONObject upload = new JSONObject(heard.get(0).substring("false ".length()));
        assertEquals(-61 + " r2", upload.getInt("code") + " " + upload.getString("extra"));
        assertTrue(heard.get(1).startsWith("false {\"code\":-60,"));
        assertTrue(heard.get(2).startsWith("false {\"code\":-62,"));
        assertTrue(heard.get(3).startsWith("true {") && heard.get(3).contains("\"passed\":false"));
    }

    @Test
    public void localImagesComeFromTheMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        agent.accessLocalImage(1, true, "{}", heard::add);
        assertEquals(-60, new JSONObject(heard.remove(0)).getInt("code"));

        PhotoAlbumMgr.getInstance().saveImage(png("gallery.png", 64, 48).getPath(), "Pictures/Oasis", saved -> { });
        agent.accessLocalImage(1, true, "{}", heard::add);
        JSONObject local = new JSONObject(heard.get(0));
        assertEquals(64, local.getInt("width"));
        assertTrue(new File(local.getString("path")).isFile());
        agent.oneKeyUploadGameImage(1, false, "{\"extra\":\"one\"}", (ok, json) -> heard.add(ok + " " + json), (p, e) -> { });
        assertTrue(heard.get(1).startsWith("true {\"code\":0,") && heard.get(1).endsWith("\"extra\":\"one\"}"));
    }
}
