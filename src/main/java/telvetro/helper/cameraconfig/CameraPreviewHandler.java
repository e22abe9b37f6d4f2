/*
 * Drives the camera preview through a small state machine. Construction starts the preview and
 * asks for one autofocus, moving from SUCCESS to PREVIEW. While the state is PREVIEW, messages
 * request an autofocus or a single preview frame, and the frame's reply stops the preview.
 * quitSynchronously sets DONE, after which every request message is ignored.
 */
package telvetro.helper.cameraconfig;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class CameraPreviewHandler extends Handler{

    private final String TAG = getClass().getSimpleName();
	private enum State {
		PREVIEW,
		SUCCESS,
		DONE
	}
	
	private State state;
	
	public static final int MESSAGE_DO_AUTO_FOCUS = 10;
	public static final int MESSAGE_DONE_AUTO_FOCUS = 11;
	
	public static final int MESSAGE_DO_FREEZE_PREVIEW = 20;
	public static final int MESSAGE_DONE_FREEZE_PREVIEW = 21;


	public CameraPreviewHandler(){
		// Starting in SUCCESS lets restartPreview run its body exactly once, from this
		// constructor.
		state = State.SUCCESS;
		//tell the CameraManager to start preview
		Log.d(TAG,"Create previewHandler()1");
		CameraManager.get().startPreview();
		Log.d(TAG,"Create previewHandler()2");
		restartPreview();
	}
	
	@Override
	public void handleMessage(Message message) {
		
		switch(message.what){
			case MESSAGE_DO_AUTO_FOCUS:
				if (state == State.PREVIEW){
					CameraManager.get().requestAutoFocus(this,MESSAGE_DONE_AUTO_FOCUS);
				}
				break;
				
			case MESSAGE_DO_FREEZE_PREVIEW:
				if (state == State.PREVIEW){
					// The frame comes back under its own code, and the preview stops on it.
					CameraManager.get().requestPreviewFrame(this, MESSAGE_DONE_FREEZE_PREVIEW);
				}
				break;
			case MESSAGE_DONE_FREEZE_PREVIEW:
				if (state == State.PREVIEW){
					CameraManager.get().stopPreview();
				}
				break;
			default:
				break;
			}
	}
	
	public void quitSynchronously(){
		// DONE is set before stopping, so a frame reply that arrives later finds no PREVIEW state
		// and does not stop the preview a second time.
		state = State.DONE;
        CameraManager.get().stopPreview();
	}
	
	private void restartPreview(){
		if (state == State.SUCCESS){ //SUCCESS is initial State, enter only 1 time
			state = State.PREVIEW;
			 CameraManager.get().requestAutoFocus(this, MESSAGE_DONE_AUTO_FOCUS);
		 }
	}
}
