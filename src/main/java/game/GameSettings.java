/*
 * Keeps the sound flag, the control mode and the weekly top-five scores in static fields, and
 * stores them in SharedPreferences. The constructor must run before load or save, because both of
 * those use the static preferences that it sets. load fills the fields and save writes them back.
 */
package game;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Calendar;

public class GameSettings {
    static SharedPreferences preferences;

    public static boolean soundEnabled = true;

    public static int controlMode = 2;
    public static int[] scores = {0, 0, 0, 0, 0};
    static int sessionCounter = 0;
    public boolean updated = true;

    public GameSettings(SharedPreferences preferences) {
        GameSettings.preferences = preferences;
    }

    /**
     * Inserts the score at the first slot it beats, moves the lower entries down and drops the
     * last one. A tie goes below the existing equal score. For example, {9,7,5,3,1} with 6 becomes
     * {9,7,6,5,3}. A score that beats no entry is ignored.
     */
    public static void addScore(int score) {
        for (int i = 0; i < 5; i++) {
            if (scores[i] < score) {
                for (int j = 4; j > i; j--)
                    scores[j] = scores[j - 1];
                scores[i] = score;
                break;
            }
        }
    }

    public void load() {
        soundEnabled = preferences.getBoolean("soundEnabled", true);

        updated = preferences.getBoolean("updated", true);

        controlMode = preferences.getInt("control", controlMode);

        // scores are reset once every Monday
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // updated records that this Monday's reset has already run. Any load on another day clears
        // it, so the next Monday resets the scores again.
        if (dayOfWeek == Calendar.MONDAY && !updated) {
            for (int i = 0; i < 5; i++)
                scores[i] = 0;
            updated = true;
            save();
        } else {
            if (dayOfWeek != Calendar.MONDAY)
                updated = false;
            String scoresString = preferences.getString("scores", "0,0,0,0,0");
            String[] scoreSplitted = scoresString.split(",");
            for (int i = 0; i < 5; i++)
                scores[i] = Integer.valueOf(scoreSplitted[i]);
        }
    }

    public void save() {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("soundEnabled", soundEnabled);
        editor.commit();

        editor.putBoolean("updated", updated);
        editor.commit();

        editor.putInt("control", controlMode);
        editor.commit();

        // Brackets and whitespace are stripped, so [9, 7, 6, 5, 3] is stored as 9,7,6,5,3, which
        // is the comma format that load splits.
        String scoresString = Arrays.toString(scores).replaceAll("[\\[\\]\\s]", "");
        editor.putString("scores", scoresString);
        editor.commit();
    }

    public static int getTopScore() {
        return scores[0];
    }
}
