/*
 * Stand-in for lzy ImagePicker's com.lzy.imagepicker.ui.ImageGridActivity: hands on to the system's
 * image chooser (ACTION_GET_CONTENT image/*, several images when the select limit allows), or to the
 * camera when started with the "TAKE" extra, and returns ImagePicker.RESULT_CODE_ITEMS with the
 * images as ImageItems (file paths) under ImagePicker.EXTRA_RESULT_ITEMS. Chosen content is copied
 * into the cache folder so that each path is a plain file.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the chooser or camera is open: wait for its result.
            String photo = savedInstanceState.getString("photo");
            photoFile = photo == null ? null : new File(photo);
            return;
        }
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE_PICKERS, false)) {
            photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".standin.fileprovider", photoFile)
                    : Uri.fromFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            // The library's grid screen lists the device's images itself and stops further ticks
            // at the select limit. This stub instead opens whichever app answers
            // ACTION_GET_CONTENT, where EXTRA_ALLOW_MULTIPLE is only a request, so any picks past
            // the limit are dropped without notice in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            items.add(item(photoFile.getAbsolutePath()));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK && data != null) {
            int limit = ImagePicker.getInstance().getSelectLimit();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && items.size() < limit; i++) {
                    addPicked(items, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPicked(items, data.getData());
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private void addPicked(ArrayList<ImageItem> items, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            items.add(item(uri.getPath()));
            return;
        }
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + items.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            items.add(item(file.getAbsolutePath()));
        } catch (IOException e) {
            Log.w("ImageGridActivity", "cannot read " + uri, e);
        }
    }

    private static ImageItem item(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }
}
