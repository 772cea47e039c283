/*
 * Global holders for the images and sounds that the screens draw and play. Every field stays null
 * until LoadingScreen.update assigns it, so these assets can only be used after loading has run.
 */
package game;

import framework.Image;
import framework.Sound;

public class Assets {
    public static Image background;
    public static Image logo;
    public static Image progress;
    public static Image bgProgress;
    public static Image control;
    public static Image buttons;
    public static Image numbers;
    public static Image ready;
    public static Image gameOver;
    public static Image snake;
    public static Image topBasket;
    public static Image botBasket;
    public static Image rat;
    public static Image rats;
    public static Image speed;
    public static Image ghost;
    public static Image tongue;
    public static Image tongueVertical;
    public static Image tongueHorizontal;
    public static Image cursor;

    /**
     * The shown screens play these sounds only while GameSettings.soundEnabled is true.
     */
    public static Sound clickSound;
    public static Sound eatSound;
    public static Sound bittenSound;
    public static Sound whipSound;
    public static Sound punchSound;

}
