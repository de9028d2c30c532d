package com.garmerix.onesite.maintenance.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image utility class for setting specific image size, thumbnail size, and
 * other utility method(s).
 *
 */
public class ImageUtils
{
	/**
	 * Standard image height.
	 */
	public static final int IMAGE_HEIGHT = 600;

	/**
	 * Standard image width.
	 */
	public static final int IMAGE_WIDTH = 800;

	/**
	 * Standard thumbnail height.
	 */
	public static final int THUMB_HEIGHT = 100;

	/**
	 * Standard thumbnail width.
	 */
	public static final int THUMB_WIDTH = 100;



	/**
	 * Calculates the sample size for resizing a Bitmap by comparing the
	 * dimensions of the Bitmap with the desired dimensions.
	 *
	 * @param options   Options of the Bitmap we are trying to resize.
	 * @param reqWidth	Desired width.
	 * @param reqHeight	Desired height.
	 * @return Sample size for resizing the Bitmap.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// -----
		// Image's dimensions.
		// -----
		final int imageHeight = options.outHeight;
		// Worked example: a 2400x1800 image against 800x600 gives ratios of 3 and 3, so the result
		// is 3. The decoder rounds a non-power-of-two sample size down, so 3 decodes at half size.
		final int imageWidth = options.outWidth;

		// Stays 1, meaning no downsampling, when neither side exceeds its request.
		int resultSize = 1;

		// Only shrinks. The ratios round to the nearest integer, so 1000x600 against 800x600 gives
		// round(1.25) = 1 and no reduction.
		if ((imageHeight > reqHeight) || (imageWidth > reqWidth))
		{
			// -----
			// Calculate ratios of height and width to requested height and width.
			// -----
			final int heightRatio = Math.round((float) imageHeight / (float) reqHeight);
			// The smaller ratio keeps the side that is closer to its request near that size. A
			// side under half its request rounds to 0: for 2000x200 against 800x600 the ratios are
			// 3 and 0, so the result is 0, which the decoder treats as 1.
			final int widthRatio = Math.round((float) imageWidth / (float) reqWidth);

			// -----
			// Choose the smallest ratio as inSampleSize value.
			// -----
			resultSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return resultSize;
	}



	/**
	 * Creates a scaled Bitmap by scaling an original Bitmap.  The width is
	 * specified and height is scaled preserving the aspect ratio.
	 *
	 * @param bitmapOriginal Original Bitmap.
	 * @param newWidth		 Desired width.
	 * @return Bitmap scaled to desired width.
	 */
	public static Bitmap createScaledImageBasedOnWidth(Bitmap bitmapOriginal, int newWidth)
	{
		// The same factor is used for both sides, so the aspect ratio holds. For example,
		// 1600x1200 to a width of 800 gives 0.5 and 800x600.
		final float factorS = newWidth / (float) bitmapOriginal.getWidth();
		// The int casts truncate: 1000x333 scaled to 500 gives 166.5, which becomes 166. Filtering
		// is off, so pixels are picked rather than blended.
		return Bitmap.createScaledBitmap(bitmapOriginal, (int) (bitmapOriginal.getWidth() * factorS), (int) (bitmapOriginal.getHeight() * factorS), false);
	}

    /**
     * Decodes a Bitmap from a file by downsampling the image as it is loaded into memory.
     *
     * @param filename  the full path of the file to decode.
     * @param reqWidth  Desired width.
     * @param reqHeight Desired height.
     * @return Sampled Bitmap.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // -----
        // Calculate inSampleSize.
        // -----
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // -----
        // Decode bitmap with inSampleSize set.
        // -----
        options.inJustDecodeBounds = false;
        // Returns null when the file is absent or cannot be decoded.
        return BitmapFactory.decodeFile(filename, options);
    }



	/**
	 * Decodes a Bitmap from a byte array by downsampling the image as it is
	 * loaded into memory.
	 *
	 * @param data      Byte array containing image data to decode.
	 * @param reqWidth  Desired width.
	 * @param reqHeight Desired height.
	 * @param rotation  Degrees to rotate the decoded image by, or null.
	 * @return Sampled Bitmap.
	 */
	public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight, Integer rotation)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
        Matrix mat = new Matrix();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// -----
		// Calculate inSampleSize.
		// -----
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);


		// -----
		// Decode bitmap with inSampleSize set.
		// -----
        Bitmap myImage;

        options.inJustDecodeBounds = false;
        myImage = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Rotates only for a non-null, positive value. Zero or a negative value returns the
        // decoded image as is.
        if (rotation!=null) {
            if (rotation > 0) {
                mat.postRotate(rotation);
                // The new bitmap is sized to the rotated bounds, so an 800x600 image turned 90
                // degrees becomes 600x800. Filtering smooths non-right angles.
                myImage = Bitmap.createBitmap(myImage, 0, 0, myImage.getWidth(), myImage.getHeight(), mat, true);
            }
        }



        return myImage;
	}



	/**
	 * Decodes a file at a power-of-two sample size that keeps both sides at or above 1024x768.
	 * Returns null, after printing the trace, on any IOException such as a missing file.
	 */
	public static Bitmap decodeFile(File f)
	{
		try
		{
			// -----
			// Request bounds-only decoding and open the file.
			// -----
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), bitmapOptions);
			FileInputStream fileInputStream = new FileInputStream(f);

			// -----
			// Find the correct scale value.  It should be the power of 2.
			// -----
			int width_tmp = bitmapOptions.outWidth, height_tmp = bitmapOptions.outHeight;
			int scale = 1;

			int REQUIRED_WIDTH = 1024, REQUIRED_HEIGHT = 768;
			while (true)
			{
				// Stops when one more halving would take either side under the floor. For
				// 4096x3072 the scale reaches 4 (1024x768). Sides of 0 break at once with scale 1.
				if(width_tmp / scale / 2 < REQUIRED_WIDTH || height_tmp / scale / 2 < REQUIRED_HEIGHT)
				{
					break;
				}

				scale *= 2;
			}

			// -----
			// Decode with inSampleSize.
			// -----
			BitmapFactory.Options bitmapOptions2 = new BitmapFactory.Options();
			bitmapOptions2.inSampleSize = scale;


			Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, bitmapOptions2);
			// The stream is closed only on the normal path; an exception skips this line.
			fileInputStream.close();
			return bitmap;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * Scales a bitmap to new width and height.
	 *
	 * @param originalBitmap Original bitmap to be scaled.
	 * @param newWidth       Desired width.
	 * @param newHeight      Desired height.
	 * @return Scaled Bitmap.
	 */
	public static Bitmap scaleImage(Bitmap originalBitmap, int newWidth, int newHeight )
	{
		Matrix matrix = new Matrix();

		// A null input gives null, never an exception.
		if ( originalBitmap == null)
		{
			return null;
		}

		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();

		// The two factors are independent, so the aspect ratio is not kept. For example, 800x600
		// to 100x100 gives 0.125 and about 0.167.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// -----
		// Scale images.
		// -----
		matrix.postScale(scaleWidth, scaleHeight);

		// -----
		// Recreate the new Bitmap.
		// -----
		return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
	}



	/**
	 * Resizes a Bitmap to the desired height and width.
	 *
	 * @param orgImage	 Image data in byte[] representing image.
	 * @param targetWidth  Target image width.
	 * @param targetHeight Target image height.
	 * @param quality  Image quality value specified between 0-100.
	 * @return Resized image.
	 */
	public static byte[] resizeImageAndCompress(byte[] orgImage, int targetWidth, int targetHeight, int quality)
	{
		byte[] resizeImage = null;
		Bitmap bitmap;


		// -----
		// Convert image byte array to a Bitmap.
		// Create resized Bitmap from the source Bitmap.
		// Convert resized Bitmap back to a byte array.
		// -----
		bitmap = BitmapFactory.decodeByteArray(orgImage, 0, orgImage.length);
		// Forces the exact target size regardless of the source's aspect ratio.
		bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

		// Any failure to compress leaves the result null; nothing is thrown.
		try
		{
			resizeImage = compressImage(bitmap, quality);
		}

		catch (Exception e)
		{
		}

		return resizeImage;
	}



	/**
	 * Compresses a Bitmap based on the specified quality value.
	 *
	 * @param bitmap  Bitmap image to compress.
	 * @param quality Quality value between 0-100.
	 * @return Byte array representing compressed image.
	 * @throws Exception
	 */
	public static byte[] compressImage(Bitmap bitmap, int quality) throws Exception
	{
		byte[] imageBytes = null;
		int compressQuality = quality;
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		boolean blnCompressed = false;

		Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

		// JPEG with quality 0 to 100. The call returns false on failure, which maps to a null
		// result.
		blnCompressed = bitmap.compress(compressFormat, compressQuality, byteArrayBitmapStream);

		if (!blnCompressed)
		{
			byteArrayBitmapStream.close();
			return null;
		}

		// -----
		// Convert compressed bitmap to byteArray.
		// -----
		imageBytes = byteArrayBitmapStream.toByteArray();

		return imageBytes;
	}


	/**
	 * Converts image to a Base64 encoded string.
	 *
   * @param intputImage	Path to input image on device's local storage.
	 * @param quality Not used.
   * @return	Base64 encoded image.
	 * @throws Exception
	 */
	public static String imagetoByteArray(String intputImage, int quality) throws Exception
	{
    ByteArrayOutputStream outStream;

    // -----
    // Open the image file and create a byte-array stream to write image to.
    // -----
    File imageFile = new File(intputImage);
    // A missing file throws FileNotFoundException to the caller. The quality argument is never
    // read.
    FileInputStream fin = new FileInputStream(imageFile);
    outStream = new ByteArrayOutputStream();

    // -----
    // Output the file to the stream.
    // -----
    byte[] buffer = new byte[1024];
    int len;

    try
    {
      // Reads the whole file into memory 1 KB at a time. A read error prints a trace, and the
      // bytes read so far are still encoded.
      while ((len = fin.read(buffer)) != -1)
      {
          outStream.write(buffer, 0, len);
      }
    }

    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }

    // -----
    // Convert byte array to Base64 before returning.
    // -----
    byte[] byteImage = outStream.toByteArray();
    // DEFAULT inserts a line break every 76 output characters.
    String base64Image = Base64.encodeToString(byteImage, Base64.DEFAULT);

		return base64Image;
	}


	/**
	 * Converts input stream to a byte array.
	 *
	 * @param inputStream Input stream model.
	 * @return Byte array representation of the input stream.
	 */
	public static byte[] convertInputStreamToByteArray (InputStream inputStream)
	{
		byte[] buffer = null;

		try
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int size = 1024;
			byte[] readBytes = new byte[size];
			int len = 0;

			try
			{
				// A read error keeps the bytes already copied and carries on.
				while ((len = inputStream.read(readBytes)) != -1)
				{
					byteArrayOutputStream.write(readBytes, 0, len);
				}
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}

			byteArrayOutputStream.flush();
			byteArrayOutputStream.close();
			// Closes the caller's stream, so the caller must not reuse it.
			inputStream.close();
			buffer = byteArrayOutputStream.toByteArray();
		}

		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Null only if closing throws, since no bytes are copied into the buffer on that path.
		return buffer;
	}


}
