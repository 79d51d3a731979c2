package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import game.main.huyenvu;

/** huyenvu.exp: the experience of the current level in percent, with two decimals. */
public class ExperienceTest {
    @Test
    public void thePercentageHasTwoDecimalsAndIsNegativeInDebt() {
        Player me = Player.getInstance();
        me.level = 1;
        long needed = GameState.levelExp[1];

        me.currentExp = needed * 1205 / 10000;
        me.expDebt = 0;
        assertEquals("12.05%", huyenvu.exp());

        me.expDebt = needed * 3150 / 10000;
        assertEquals("-31.50%", huyenvu.exp());

        me.expDebt = 0;
        me.currentExp = 0;
        assertEquals("0.00%", huyenvu.exp());
    }
}
