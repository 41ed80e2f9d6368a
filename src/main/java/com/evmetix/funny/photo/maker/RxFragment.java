/*
 * Runs a pick-then-crop flow. onCreate asks the system picker for an image, and onActivityResult
 * decodes the chosen picture into the crop view. The crop button writes the selection as a PNG in
 * the cache folder and puts its path into the static field path before telling the host activity
 * to go on.
 */
package com.evmetix.funny.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the gallery for a picture and shows it in a crop view. The crop button writes the cropped
 * part to a file named by path and hands on to CropImgActivity.startResultActivity. Picking
 * nothing closes the screen.
 */
public class RxFragment extends Fragment {

    /**
     * Static, so it outlives this fragment; it holds the path of the most recent crop file.
     */
    static String path;
    static final int REQUEST_PICK = 2;
    CropImageView crop_image_view;

    public static RxFragment newInstance() {
        return new RxFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so the picker is not launched a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rx, container, false);
        crop_image_view = view.findViewById(R.id.crop_image_view);
        view.findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImage();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancel, missing data or a read error all fall through to closing the host activity.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream whether decoding returns or throws.
            try (InputStream input = requireContext().getContentResolver().openInputStream(data.getData())) {
                crop_image_view.setImageBitmap(BitmapFactory.decodeStream(input));
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        requireActivity().finish();
    }

    private void CropImage() {
        // Zero width and height with NONE ask for the crop at its own size, without resizing.
        Bitmap cropped = crop_image_view.getCroppedImage(0, 0, CropImageView.RequestSizeOptions.NONE);
        if (cropped == null) {
            return;
        }
        // One fixed name, so each crop overwrites the previous file.
        File file = new File(requireContext().getCacheDir(), "crop_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cast that follows needs the host to be a CropImgActivity.
        path = file.getAbsolutePath();
        ((CropImgActivity) getActivity()).startResultActivity(Uri.fromFile(file));
    }
}
