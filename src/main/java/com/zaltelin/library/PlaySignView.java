/*
 * Plays the video of one sign on a SurfaceView and closes when playback completes. surfaceCreated
 * builds the MediaPlayer, opens the sign's video through SignWord and prepares it. The prepared
 * and video-size callbacks each set a flag. Once both are set, adjustVideoSize fits the surface to
 * the container and posts a delayed task. Pause or destroy releases the player, drops pending
 * callbacks and clears the flags. Any load or playback error shows one non-cancelable dialog whose
 * title and message are held in fields.
 */
package com.zaltelin.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltelin.library.signs.SignWord;

public class PlaySignView extends Activity implements OnCompletionListener, OnPreparedListener, OnVideoSizeChangedListener, Callback
{
	MediaPlayer player=null;
	SignWord sign;
	private SurfaceView surfaceView;
    private SurfaceHolder holder;	
    private boolean usesExternalStorage; 
    /**
     * The two flags must both be true before the surface is resized; they are set by separate
     * player callbacks that may arrive in either order.
     */
    private boolean videoSizeKnown = false;
    private boolean prepared = false;
    LinearLayout container;
    Handler handler;
    
    //Dialog strings
    private String dialogTitle = "";
    private String dialogMessage = "";
    private String signName = "";
    
	 /**
     * Fits the surface to the video's aspect ratio and posts the delayed task.
     */
    private void adjustVideoSize() 
    {
    	// Resizing is skipped once the player is released or already playing, so repeated
    	// callbacks do not post a second delayed task.
    	if(player!=null)
    	{
    		//Don't start if we're already playing
    		if(!player.isPlaying())
    		{    
		    	int w = player.getVideoWidth();		        
		        int h = player.getVideoHeight();		                

				// A zero dimension falls back to 176 by 320, which also avoids dividing by a zero
				// height below.
				if (w ==  0 || h == 0) 
		        {
					w=176;
					h=320;
		        }

		        Display display = ((WindowManager)
		                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		        DisplayMetrics metrics = new DisplayMetrics();
        		display.getMetrics(metrics);

		        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

        		int availableHeight = container.getHeight();
        		
        		// Width keeps the video's aspect ratio at the container's full height: for 176 by
        		// 320 in a 640 pixel tall container, 176/320 is 0.55, giving a width of 352.
        		lp.width = (int)((float)w/h*availableHeight);
        		lp.height=availableHeight;
		 
		        surfaceView.setLayoutParams(lp);
		        
		        // With overlay off the surface is drawn on top with a white background, which
		        // covers the video area while the delayed task is pending.
		        this.setSurfaceOverlay(false);
		        
		        // The task runs 400 ms later on the main thread; releasePlayer and the back key
		        // remove it if the screen goes away first.
		        handler.postDelayed(
		        		new PlaySignDelayedTask(this), 
		        		400
	        	);
    		}
    	}
    }
    
    /**
     * true makes the surface transparent and not on top; false puts it on top with a white
     * background.
     */
    final void setSurfaceOverlay(boolean overlay)
    {
    	if(surfaceView!=null)
    	{
    		if(overlay)
    		{
	    		surfaceView.setBackgroundColor(Color.TRANSPARENT);
	    		surfaceView.setZOrderOnTop(false);
    		}
    		else
    		{
    			surfaceView.setZOrderOnTop(true);
    			surfaceView.setBackgroundColor(Color.WHITE);
    		}
    	}
    }

    /**
     * Drops pending handler callbacks and releases the media player.
     */
    private void releasePlayer() 
    {
    	// Pending delayed tasks are removed before the player is released, so none of them runs
    	// after the player is released.
    	if(handler!=null)
    		handler.removeCallbacksAndMessages(null);
		
        if(player!=null)
        {
	        player.release();
	        player = null;	       
        }
    }
    
    /**
     * Resets the state flags to their default values.
     */
    private void resetFlags() 
    {
        prepared = false;
        videoSizeKnown = false;
    }
          
	/**
	 * Turns the overlay off and finishes the activity as soon as the video ends.
	 */
	public void onCompletion(MediaPlayer mp) 
	{
		this.setSurfaceOverlay(false);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Extras are read from the intent; the storage flag is later taken from this bundle with
		// false as the default.
		Bundle bundle = this.getIntent().getExtras();
		
		super.onCreate(savedInstanceState);
		setContentView(com.zaltelin.library.R.layout.video_view_layout);
		handler=new Handler();
		
		signName=this.getIntent().getStringExtra("signName");
		
		TextView signTextView=(TextView)findViewById(com.zaltelin.library.R.id.play_video_name_text_view);
		if(signTextView!=null)
			signTextView.setText(signName);
		
        surfaceView = (SurfaceView) this.findViewById(com.zaltelin.library.R.id.surface);
        holder = surfaceView.getHolder();        
        holder.addCallback(this);        
        // Push buffers is the surface type MediaPlayer needs for video on older Android versions.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);        
        
		this.usesExternalStorage=bundle.getBoolean("usesExternalStorage",false);
		this.container=(LinearLayout)this.findViewById(com.zaltelin.library.R.id.play_sign_video_container);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	Dialog dialog = null;
    	switch(id) 
    	{
    	case 0:
    		dialog = new AlertDialog.Builder(this)
    		.setTitle(dialogTitle)
    		.setMessage(dialogMessage)
    		.setPositiveButton(StringRes.ok, new PlaySignDialogOkListener(this))
    		.setCancelable(false)
    		.setOnKeyListener(new PlaySignDialogKeyListener(this))
    		.create();
    		break;    		
    	}
    	return dialog;
    }
                
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.releasePlayer();
		this.resetFlags();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// On back, pending tasks are dropped so a delayed start cannot run while the activity is
		// closing.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
        	if(handler!=null)
        		handler.removeCallbacksAndMessages(null);
		
			// The overlay reset on back is done only below Ice Cream Sandwich.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				this.setSurfaceOverlay(false);
		}
	    return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The player is released on every pause, and surfaceCreated builds a new player when the
        // surface is made again.
        this.releasePlayer();
        this.resetFlags();
    }

	public void onPrepared(MediaPlayer mp) 
	{		
		try
		{
			// A null player is turned into an exception so it reaches the same error dialog as
			// other failures.
			if(mp==null)
				throw new Exception("onPrepared received null mp");
			
		    this.prepared = true;

		    if (prepared && videoSizeKnown) 
		    {
		        adjustVideoSize();
		    }
		}
		catch(Exception e)
		{
			dialogTitle=this.getString(StringRes.playbackErrorTitle);
			dialogMessage=e.getLocalizedMessage();
    		this.showDialog(0);
		    Log.e("baby sign",e.getMessage());
		}
    }
	
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) 
	{
		// Zero-sized reports are ignored, so the flag is set only once real dimensions are known.
		if(width!=0 && height!=0)
		{
		    videoSizeKnown = true;
	
		    if (prepared && videoSizeKnown) 
		    {
		        adjustVideoSize();
		    }
		}
    }
	
	public void surfaceChanged
	(
	        SurfaceHolder surfaceholder,
	        int format,
	        int width,
	        int height
	) 
	{
		
	}	
	
	public void surfaceCreated(SurfaceHolder surfaceholder) 
	{
        try
        {
          	
        	// Flags are cleared before the new player is built, so callbacks from an earlier
        	// player cannot count toward this one.
        	this.resetFlags();
        	player= new MediaPlayer();
        	this.sign=new SignWord(signName,this.usesExternalStorage);
            AssetFileDescriptor afd = this.sign.openVideo(this);

        	// A missing video shows the not-found dialog with the sign name appended, and the
        	// player is left unprepared.
        	if(afd==null)
        	{
    			dialogTitle=this.getString(StringRes.videoNotFoundTitle);
    			dialogMessage=this.getString(StringRes.videoNotFoundMessage) + signName;
        		this.showDialog(0);
        	}        	
        	else
        	{
        		this.setSurfaceOverlay(false);
        		// The descriptor's offset and declared length let the player read one asset inside
        		// a larger file, and it is closed once the player holds the data source.
        		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
        		afd.close();
                player.setDisplay(holder);
                         	
	        	// prepare blocks until the player is ready; the listeners are registered only
	        	// after it returns.
	        	player.prepare();
	        	player.setOnCompletionListener(this);
	        	player.setOnPreparedListener(this);
	        	player.setOnVideoSizeChangedListener(this);
	        	player.setScreenOnWhilePlaying(true);
	            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	}
        }

        catch (Exception e)
        {        	
			// Any exception in setup shows the video error dialog with the exception's localized
			// message.
			dialogTitle=this.getString(StringRes.videoErrorTitle);
			dialogMessage=e.getLocalizedMessage();
    		this.showDialog(0);
		    Log.e("baby sign",e.getMessage());    		        	
        }
	}		
	
	public void surfaceDestroyed(SurfaceHolder surfaceholder)  
	{		
	}
}
