package com.branorix.tts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branorix.R;
import com.branorix.language.Language;

/**
 * {@link LinearLayout} that wraps a flag image and an audio (speaker) icon
 * in a button. It displays the flag image for its {@link Language.Accent}.
 */
public class AudioButton extends LinearLayout {

    private static final String TAG = "AudioButton";

    private Language.Accent accent;
    private ImageView flagIco;
    private View speakerIco;
    private View.OnClickListener onClickListener;

    public AudioButton(Context context, Language.Accent accent,
                       View.OnClickListener onClickListener) {
        super(context);
        this.accent = accent;
        this.onClickListener = onClickListener;
        inflateView();
    }

    /**
     * Used to inflate view from the xml. Also sets the flag
     * drawable resource for the current accent.
     */
    private void inflateView() {
        inflate(getContext(), R.layout.audio_button, this);

        flagIco = (ImageView) findViewById(R.id.audiobutton_flag);
        flagIco.setImageResource(accent.getFlagResId());

        speakerIco = findViewById(R.id.audiobutton_speaker);
        // INVISIBLE rather than GONE keeps the speaker's space, so buttons with and without audio
        // keep the same size.
        speakerIco.setVisibility(accent.isAudioSupported() ? VISIBLE : INVISIBLE);

        setBackgroundResource(android.R.drawable.btn_default);
        // Accents without audio get no listener, so tapping them does nothing.
        setOnClickListener(accent.isAudioSupported() ? onClickListener : null);
        setBackground(null);
        setClickable(true);
    }

    /**
     * Change flag image; a resource id of 0 hides the flag.
     */
    public void setDrawable(int resourceId) {
        // Android never issues 0 as a resource id, so it can safely mean "no flag". GONE also
        // removes the flag's space.
        if (resourceId == 0) {
            flagIco.setVisibility(GONE);
        } else {
            flagIco.setVisibility(VISIBLE);
            flagIco.setImageResource(resourceId);
        }
    }
}
