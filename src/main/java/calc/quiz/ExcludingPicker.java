/*
 * Draws a random integer from min + 1 through max (min when min >= max), redrawing when it equals
 * exclusion and returning min after six matches in a row; retries counts the redraws of the last
 * call.
 */
package calc.quiz;

import java.util.Random;

public final class ExcludingPicker {
    public static volatile ExcludingPicker instance;
    public int retries = 0;

    public final int nextExcluding(int min,int max,int exclusion){
        retries = 0;
        if(min >= max) return min;
        Random random = new Random();
        int nextValue = random.nextInt(max - min);
        int result = min + nextValue + 1;
        while(true){
            if(result != exclusion) break;
            retries++;
            if(retries > 5) return min;
            result = min + new Random().nextInt(max - min) + 1;
        }
        return result;
    }

    public final boolean coinFlip(){
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }
}
