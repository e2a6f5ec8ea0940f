/*
 * Lets the user pick a picture from the camera or the gallery and reports its file path to an
 * ImageChooserListener. Each button starts an activity with its own request code. onActivityResult
 * matches that code, then either writes a camera thumbnail as a JPEG into the app's cache
 * directory or resolves the gallery URI to a path. It then calls getResultFromCamera,
 * getResultFromGallery or nothingSet, and the dialog dismisses itself after any result. The
 * listener is optional, and every report checks it for null.
 */
package com.midatix.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midatix.Util.FileUtils;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.ui.fragments.listener.ImageChooserListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageChooserDialog extends DialogFragment {

    /**
     * Static, so any value is shared by all instances.
     */
    public static String imagePath;

    /**
     * Request codes that let onActivityResult tell the gallery result from the camera one.
     */
    private static final int SELECT_FILE1 = 1;
    private static final int PICK_Camera_IMAGE = 2;
    public static String selectedPath1 = "NONE";
    public static Bitmap bmpScale;

    Uri selectedImage;
    private File file;
    private FileInputStream in;
    String name = "qq";
    File destination = new File(Environment.getExternalStorageDirectory() + "/", name + ".jpg");

    @Bind(R.id.imageViewCamera)
    ImageView imageViewCamera;

    @Bind(R.id.imageViewGallery)
    ImageView imageViewGallery;

    /**
     * Filled by createCacheMemery with one File per installed app.
     */
    private List<File> listFileCache = new ArrayList<File>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.raw_image_picker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.imageViewCamera)
    public void onCameraClicked() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with PICK_Camera_IMAGE.
        startActivityForResult(intent, PICK_Camera_IMAGE);
    }

    @OnClick(R.id.imageViewGallery)
    public void onGalleryClicked() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE1);
    }

    @OnClick(R.id.imageClose)
    public void onCloseClicked() {
        getDialog().dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(getClass().getName(), "::::: ACTIVITY RESULT IS :::: " + requestCode + "::: RESULT CODE :::: " + resultCode);

        switch (requestCode) {
            case PICK_Camera_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // Reset so a file from an earlier capture can't be reported if this one fails.
                    file = null;
                    try {
                        // Without an output URI the camera app returns only a small Bitmap under
                        // the "data" extra; a null intent or extras throws and is caught below,
                        // leaving file null.
                        if (data.getExtras().get("data") != null) {
                            Date date = new Date();
                            DebugLog.e("DATE TIME IS :::::::::" + date.toString());
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // The name comes from the capture time, so two captures in the same
                            // second write the same cache file, the second overwriting the first.
                            String filenamePath = "tmp1" + date.toString() + ".jpg";
                            // Quality 100 is the highest JPEG setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                            // the thumbnail is written into the app's cache directory
                            File outputDir = getActivity().getCacheDir();
                            file = new File(outputDir.getPath() + "/" + filenamePath);
                            file.createNewFile();
                            FileOutputStream fo = new FileOutputStream(file);
                            try {
                                fo.write(bytes.toByteArray());
                            } finally {
                                // Closing in finally releases the stream even if the write throws.
                                fo.close();
                            }
                            Log.e(getClass().getName(), ":::: FILE SIZE :::::" + file.length());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        file = null;
                    }

                    // No thumbnail or a failed write leaves no picture, as when nothing is chosen.
                    if (file == null) {
                        if (getCallback() != null) {
                            getCallback().nothingSet();
                        }
                        break;
                    }
                    String path = file.getAbsoluteFile() + "";


                    if (getCallback() != null) {
                        getCallback().getResultFromCamera(path);
                    }
                } else {
                    if (getCallback() != null) {
                        Log.e(getClass().getName(), ":::: NOTHING SET IS CALLED :::::");
                        getCallback().nothingSet();
                    }
                }

                break;

            case SELECT_FILE1:
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == SELECT_FILE1) {
                        selectedImage = data.getData();

                        // The content URI from the picker is turned into a file path by FileUtils
                        // before it is reported.
                        String path = FileUtils.getPath(getActivity(), selectedImage);
                        Log.e(getClass().getName(), "::::: Image patgh is  ::::: " + path);

                        if (getCallback() != null) {
                            getCallback().getResultFromGallery(path);
                        }
                    }
                }
                else
                {
                    if (getCallback() != null) {
                        Log.e(getClass().getName(), ":::: NOTHING SET IS CALLED :::::");
                        getCallback().nothingSet();
                    }
                }
                break;

            // Any other request code is reported as no picture.
            default:
                if (getCallback() != null) {
                    Log.e(getClass().getName(), ":::: NOTHING SET IS CALLED :::::");
                    getCallback().nothingSet();
                }
                break;
        }
        // Runs after every branch, so one result always ends the dialog.
        getDialog().dismiss();
    }

    /**
     * For every installed application, builds a File for name + ".jpg" inside that app's cache
     * directory and appends it to listFileCache; packages whose context can't be created are
     * logged and skipped. Each pass overwrites the shared file field, leaving it on the last
     * entry.
     */
    public void createCacheMemery() {
        List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            try {
                Context mContext = getActivity().createPackageContext(packageInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                File cache = mContext.getCacheDir();
                file = new File(cache + "/" + name + ".jpg");
                listFileCache.add(file);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(getClass().getName(), "::::::  ERRORS IS :::: ");
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by the host before showing; when null, every result is dropped silently.
     */
    private ImageChooserListener callback;

    public ImageChooserListener getCallback() {
        return callback;
    }

    public void setCallback(ImageChooserListener callback) {
        this.callback = callback;
    }
}
