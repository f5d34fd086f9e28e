/*
 * Turns CameraX ImageProxy frames into Bitmaps and crops them to an on-screen guide. toBitmap
 * decodes encoded single-plane data directly, or first repacks three-plane YUV as NV21 and
 * compresses it to JPEG. toCroppedBitmap applies the proxy's cropRect and rotationDegrees, and
 * cropImage then scales the guide rectangle from frame-view coordinates to bitmap coordinates.
 * rotateAndMirror recycles the bitmap it receives whenever it returns a different one, so callers
 * must not use that input afterwards.
 */
package com.dorvoria.mobilewallet.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.View
import androidx.camera.core.ImageProxy

import java.io.ByteArrayOutputStream

object ImageConverter {

    // Maps the crop guide from view coordinates to bitmap coordinates for the given orientation
    @JvmStatic
    fun cropImage(
        imageProxy: ImageProxy,
        imageFrame: View,
        cropGuide: View,
        orientation: Int
    ): Bitmap {
        // This bitmap is already cut to imageProxy.cropRect and rotated by rotationDegrees, so
        // only the guide-to-bitmap scaling is left to do here.
        val sourceBitmap = toCroppedBitmap(imageProxy)

        // Each case multiplies before the integer division. Example for case 1, with a 1000x2000
        // frame, a guide at left 100 and top 500 sized 800x400, and a 2000x1000 bitmap: left is
        // 2000*500/2000=500, top is 1000*(1000-100-800)/1000=100, width 400, height 800. Cases 1
        // and 3 swap axes and measure one axis from the far edge; case 2 measures both axes from
        // the far edges.
        val cropRect = when (orientation) {
            1 -> {

                val left = sourceBitmap.width * cropGuide.top / imageFrame.height
                val top =
                    sourceBitmap.height * (imageFrame.width - cropGuide.left - cropGuide.width) / imageFrame.width
                val width = sourceBitmap.width * cropGuide.height / imageFrame.height
                val height = sourceBitmap.height * cropGuide.width / imageFrame.width
                Rect(left, top, left + width, top + height)
            }

            3 -> {

                val left =
                    sourceBitmap.width * (imageFrame.height - cropGuide.top - cropGuide.height) / imageFrame.height
                val top =
                    sourceBitmap.height * cropGuide.left / imageFrame.width
                val width = sourceBitmap.width * cropGuide.height / imageFrame.height
                val height = sourceBitmap.height * cropGuide.width / imageFrame.width
                Rect(left, top, left + width, top + height)

            }

            2 -> {

                val left =
                    sourceBitmap.width * (imageFrame.width - cropGuide.left - cropGuide.width) / imageFrame.width
                val top =
                    sourceBitmap.height * (imageFrame.height - cropGuide.top - cropGuide.height) / imageFrame.height
                val width = sourceBitmap.width * cropGuide.width / imageFrame.width
                val height = sourceBitmap.height * cropGuide.height / imageFrame.height
                Rect(left, top, left + width, top + height)

            }

            else -> {

                val left = sourceBitmap.width * cropGuide.left / imageFrame.width
                val top = sourceBitmap.height * cropGuide.top / imageFrame.height
                val width = sourceBitmap.width * cropGuide.width / imageFrame.width
                val height = sourceBitmap.height * cropGuide.height / imageFrame.height
                Rect(left, top, left + width, top + height)

            }
        }

        // createBitmap throws IllegalArgumentException when the rectangle leaves the source or has
        // zero size, so the guide must lie inside the frame.
        return Bitmap.createBitmap(
            sourceBitmap, cropRect.left, cropRect.top,
            cropRect.width(), cropRect.height()
        )
    }

    @JvmStatic
    fun toBitmap(imageProxy: ImageProxy): Bitmap {

        // With fewer than three planes, the first plane is decoded as already-encoded image bytes;
        // three-plane YUV is converted to JPEG first.
        val data = if (imageProxy.planes.size < 3)
            readPlaneBytes(imageProxy)
        else
            readYuvAsJpeg(imageProxy)

        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    @JvmStatic
    fun copyBitmap(imageProxy: ImageProxy): Bitmap {

        // The single-argument createBitmap may return the same object instead of a copy.
        return Bitmap.createBitmap(toCroppedBitmap(imageProxy))
    }

    @JvmStatic
    fun toCroppedBitmap(imageProxy: ImageProxy): Bitmap {
        var cropped: Bitmap
        // Crops before rotating, because CameraX gives cropRect in unrotated buffer coordinates.
        cropped = Bitmap.createBitmap(
            toBitmap(imageProxy), imageProxy.cropRect.left,
            imageProxy.cropRect.top,
            imageProxy.cropRect.width(), imageProxy.cropRect.height()
        )

        return rotateAndMirror(cropped, imageProxy.imageInfo.rotationDegrees)
    }

    @JvmStatic
    fun rotateAndMirror(
        bitmap: Bitmap,
        rotation: Int,
        flipX: Boolean = false,
        flipY: Boolean = false
    ): Bitmap {
        // Both operations pivot on the origin, and createBitmap fits its output to the transformed
        // bounds; for example, 640x480 with rotation 90 gives 480x640.
        val transform = Matrix().apply {
            postRotate(rotation.toFloat())
            // Mirror horizontally and/or vertically.
            postScale(if (flipX) -1.0f else 1.0f, if (flipY) -1.0f else 1.0f)
        }

        // Recycle the old bitmap if it has changed.
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, transform, true
        ).also {
            // createBitmap can hand back its input, for instance with rotation 0 and no flips, and
            // recycling it then would destroy the result.
            if (it != bitmap) {
                bitmap.recycle()
            }
        }
    }

    fun readPlaneBytes(imageProxy: ImageProxy) =
        imageProxy.planes[0].buffer.run {
            // rewind resets position to 0, so a buffer read earlier is still copied in full.
            rewind()
            ByteArray(remaining()).also {
                get(it)
            }
        }

    fun readYuvAsJpeg(imageProxy: ImageProxy): ByteArray {
        val yBuffer = imageProxy.planes[0].buffer.apply { rewind() }
        val uvBuffer = imageProxy.planes[2].buffer.apply { rewind() }

        val ySize = yBuffer.remaining()
        val uvSize = uvBuffer.remaining()

        // NV21 keeps all luma bytes first and chroma after them, so plane 0 goes at offset 0 and
        // plane 2 at offset ySize.
        val nv21 = ByteArray(ySize + uvSize)

        yBuffer.get(nv21, 0, ySize)
        uvBuffer.get(nv21, ySize, uvSize)

        return YuvImage(
            nv21, ImageFormat.NV21, imageProxy.width, imageProxy.height, null
        ).run {
            ByteArrayOutputStream().let {
                compressToJpeg(
                    Rect(0, 0, width, height),
                    100,
                    it
                )
                it.toByteArray()
            }
        }
    }
}
