package garteto.ui;

import java.util.Arrays;
import java.util.List;

public interface Callback {

    /**
     * Width-height pairs; Paths uses index 1 as its default and treats width 320 as low.
     */
    int[][] resolutions = { { 320, 480 }, { 480, 800 }, { 752, 1280 } };

    String[] LANGUAGES = { "en", "pt", "ru", "de", "es", "it" };

    String[] localizedNames = LANGUAGES;

    List<String> HALLOWEEN_THEMES = Arrays.<String>asList();

    String[] tips = { "Kiwi", "Bella", "Sunny", "Lola", "Daisy", "Coco", "Pearl", "Ruby" };

    String[] quotes = { "Rio", "Charlie", "Blue", "Max", "Oscar", "Mango", "Pepper", "Buddy" };
}
