package com.dorvoria.mobilewallet.jobs;

import com.dorvoria.mobilewallet.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    @Test
    public void debug() {
        android.hardware.camera2.CameraManager cm = (android.hardware.camera2.CameraManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CAMERA_SERVICE);
        for (int i = 0; i < 2; i++) {
            android.hardware.camera2.CameraCharacteristics c = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
            org.robolectric.shadows.ShadowCameraCharacteristics sc = org.robolectric.shadow.api.Shadow.extract(c);
            sc.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, i == 0 ? android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK : android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
            sc.set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
            sc.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            sc.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
            org.robolectric.shadows.ShadowCameraManager scm = org.robolectric.shadow.api.Shadow.extract(cm);
            scm.addCamera(String.valueOf(i), c);
        }
        phone.start();
        phone.click("skipButton");
        phone.click("signUpButton");
        phone.click("consentCheckBox");
        phone.back();
        phone.click("continueButton");
        phone.click("OK");
        phone.click("continueButton");
        phone.click("captureButton");
        phone.click("proceedButton");
        android.app.Activity a = phone.top();
        viewmodel.CameraViewModel vm = new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) a).get(viewmodel.CameraViewModel.class);
        Object lazy = org.robolectric.util.ReflectionHelpers.getField(a, "viewModel$delegate");
        System.out.println("VM " + vm + " lazy " + ((kotlin.Lazy) lazy).isInitialized() + " " + ((kotlin.Lazy) lazy).getValue());
        System.out.println("perm " + vm.getPermissionResult().getValue() + " lifecycle " + ((androidx.lifecycle.LifecycleOwner) a).getLifecycle().getCurrentState());
        System.out.println("imageCapture " + org.robolectric.util.ReflectionHelpers.getField(a, "imageCapture"));
        phone.takePhoto();
        System.out.println(phone.screen());
    }
}
