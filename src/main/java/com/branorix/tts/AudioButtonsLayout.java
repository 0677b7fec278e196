package com.branorix.tts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.branorix.language.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to show an {@link AudioButton} for each {@link Language.Accent}
 * of a {@link Language}.
 */
public class AudioButtonsLayout extends LinearLayout {

    private Context context;
    private List<AudioButton> buttonsList;
    private DialogTTS.TTSListener listener;
    private AlphaAnimation animationFadeIn;

    public AudioButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Fades from transparent to opaque over 500 ms. One instance is shared by every button in
        // enableButtons.
        animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animationFadeIn.setDuration(500);
    }

    /**
     * Used to add buttons for the given {@link Language}.
     */
    public void addButtonsForLanguageCode(DialogTTS.TTSListener listener, Language language) {
        this.listener = listener;
        setButtons(language);
    }

    /**
     * Replaces the current buttons with one button per accent of the given language.
     */
    private void setButtons(Language language) {
        // Old buttons are removed first, so a repeated call replaces the row instead of appending
        // to it.
        removeAllViews();
        buttonsList = new ArrayList<>();

        for (Language.Accent buttonAccent : language.getAccents())
            buttonsList.add(prepareAudioButton(buttonAccent));

        addMargin();
    }

    /** Creates an {@link AudioButton} and adds it to this layout */
    private AudioButton prepareAudioButton(Language.Accent buttonAccent) {
        // The listener field is read when the button is tapped, not when it is created, so it must
        // be non-null by the first tap.
        AudioButton audioButton = new AudioButton(getContext(), buttonAccent,
                v -> listener.onTranslationRequested(buttonAccent));

        addView(audioButton);
        return audioButton;
    }

    /**
     *  Adds a margin to the first button when there is more than one
     */
    private void addMargin() {
        // Only the first button gets a right margin, so a lone button stays flush with the edge.
        if (buttonsList.size() > 1) {
            AudioButton button = buttonsList.get(0);
            LayoutParams params = (LayoutParams) button.getLayoutParams();
            params.setMargins(0, 0, dpToPixels(15), 0);
            button.setLayoutParams(params);
        }
    }

    /**
     * Get equivalent pixels for the DP that are passed in to this method.
     */
    private int dpToPixels(int dp) {
        // Multiplies by screen density and truncates the result. For example, 15 at density 2.0
        // gives 30, and 15 at 1.5 gives 22.
        float logicalDensity = context.getResources().getDisplayMetrics().density;
        return (int) (dp * logicalDensity);
    }

    /**
     * Shows all the {@link AudioButton}s added to this container with a fade-in
     */
    public void enableButtons() {
        // buttonsList stays null until addButtonsForLanguageCode has run. Calling this or
        // disableButtons earlier throws.
        for (AudioButton button : buttonsList) {
            button.startAnimation(animationFadeIn);
            button.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides all the {@link AudioButton}s added to this container
     */
    public void disableButtons() {
        for (AudioButton button : buttonsList)
            button.setVisibility(INVISIBLE);
    }

}
