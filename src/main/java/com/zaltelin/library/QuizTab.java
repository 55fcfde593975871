/*
 * Builds a question each time the video surface is created and plays its clip. A right answer
 * builds the next question; a wrong one only shows a message. nextQuestion and onItemClick share
 * selection, which holds the offered names and the index of the right one. The MediaPlayer is
 * released on pause and before each new clip. A missing or failing clip opens dialog 0, and both
 * its button and any key close the screen.
 */
package com.zaltelin.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelin.library.signs.Category;
import com.zaltelin.library.signs.Selection;
import com.zaltelin.library.signs.SignWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Plays one sign's quiz clip at a time and asks which of a few names it is
public class QuizTab extends Activity implements Callback, OnItemClickListener, DialogInterface.OnClickListener, DialogInterface.OnKeyListener
{
	/**
	 * This is the most names offered at once. Fewer appear when the list, less the last sign,
	 * holds fewer than four words.
	 */
	private static final int choiceCount = 4;

	/**
	 * This is null between releasePlayer and the next clip.
	 */
	MediaPlayer player = null;
	Selection selection;
	/**
	 * This is the last sign asked. It is null before the first question, so that question may pick
	 * any word.
	 */
	private SignWord sign = null;
	private SignWord [] words;
	private SurfaceHolder holder;
	private ListView choiceList;
	private TextView resultText;
	private boolean usesExternalStorage;

	//Dialog strings
	private String dialogTitle = "";
	private String dialogMessage = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.zaltelin.library.R.layout.quiz_tab);
		this.usesExternalStorage = getIntent().getBooleanExtra("usesExternalStorage", false);
		// The words are read once here; every question draws from this array.
		this.words = new Category(this, "CAT_ALL_WORDS", usesExternalStorage).getWords(this, false);

		this.resultText = (TextView)findViewById(com.zaltelin.library.R.id.quiz_result);
		this.choiceList = (ListView)findViewById(com.zaltelin.library.R.id.quiz_choices);
		this.choiceList.setOnItemClickListener(this);
		this.holder = ((SurfaceView)findViewById(com.zaltelin.library.R.id.quiz_surface)).getHolder();
		// Questions start only from surfaceCreated, because setDisplay needs the holder's surface
		// to exist.
		this.holder.addCallback(this);
	}

	/**
	 * Picks a sign other than the last one, offers its name among others and plays its clip.
	 */
	private void nextQuestion()
	{
		// The list is a copy, so shuffling never reorders words itself.
		List<SignWord> others = new ArrayList<SignWord>(Arrays.asList(words));
		// Dropping the last sign keeps one clip from being asked twice in a row. remove goes by
		// equals and drops one match. With no word left, others.get(0) throws
		// IndexOutOfBoundsException.
		others.remove(sign);
		Collections.shuffle(others);
		sign = others.get(0);
		// The right sign sits at index 0, so it is always among the choices. With 8 words, others
		// holds 7 and choices views its first 4. subList is a view, so the next shuffle reorders
		// those entries inside others.
		List<SignWord> choices = others.subList(0, Math.min(choiceCount, others.size()));
		Collections.shuffle(choices);

		String [] names = new String[choices.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = choices.get(i).getLabel();
		selection = new Selection();
		selection.setNames(names);
		// indexOf finds the sign's place after the second shuffle. That is the row order of names
		// and of the adapter, which onItemClick compares against.
		selection.setIndex(choices.indexOf(sign));
		choiceList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		playQuiz();
	}

	private void playQuiz()
	{
		// A null descriptor means the sign has no quiz clip; the dialog names the sign with
		// getName.
		AssetFileDescriptor afd = sign.openQuiz(this);
		try
		{
			if (afd == null)
			{
				dialogTitle = getString(StringRes.videoNotFoundTitle);
				dialogMessage = getString(StringRes.videoNotFoundMessage) + sign.getName();
				showDialog(0);
				return;
			}
			// Any earlier player is released first, so only one holds the surface.
			releasePlayer();
			player = new MediaPlayer();
			// The start offset and declared length pick the clip out of the file the descriptor
			// points into. The descriptor may be closed once the data source is set.
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
			afd.close();
			player.setDisplay(holder);
			// prepare is synchronous, so start can follow at once. A failure here or in
			// setDataSource reaches the catch and shows dialog 0 with the exception's message.
			player.prepare();
			player.start();
		}
		catch (Exception e)
		{
			dialogTitle = getString(StringRes.videoErrorTitle);
			dialogMessage = e.getLocalizedMessage();
			showDialog(0);
		}
	}

	private void releasePlayer()
	{
		if (player != null)
		{
			player.release();
			player = null;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position counts rows of the adapter set in nextQuestion, in the same order as names.
		if (position == selection.getIndex())
		{
			resultText.setText(com.zaltelin.library.R.string.quiz_right);
			// A right answer moves on at once, while a wrong one leaves the same question open for
			// another try.
			nextQuestion();
		}
		else
		{
			resultText.setText(com.zaltelin.library.R.string.quiz_wrong);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only id 0 is built; any other id yields null.
		Dialog dialog = null;
		switch(id)
		{
		case 0:
			// Because the dialog is not cancelable, back cannot just hide it. The key listener
			// finishes the screen instead.
			dialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(dialogMessage)
			.setPositiveButton(StringRes.ok, this)
			.setCancelable(false)
			.setOnKeyListener(this)
			.create();
			break;
		}
		return dialog;
	}

	// The dialog's OK button and any key close the quiz
	public void onClick(DialogInterface dialog, int which)
	{
		finish();
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		finish();
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The player is released whenever the screen leaves the front. If the surface is created
		// again on return, a new question begins.
		releasePlayer();
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		// Each new surface starts a fresh question, since the clip can only be shown on an
		// existing surface.
		nextQuestion();
	}

	/**
	 * Size changes need no handling here.
	 */
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
	}

	/**
	 * The player is released in onPause, not here.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
	}
}
