/*
 * Runs a background loop that every 50 ms rebuilds a list of ranked monsters from
 * GameWorld.monsters and, when ChipSettings allow it, makes one of them the current character's
 * target, moving the character toward it when needed. start launches the loop on a new thread, and
 * the shared volatile running flag controls whether it keeps going. Each pass empties targets
 * first and then refills it, so getTargets returns the result of the latest pass. A monster whose
 * rank is still 0 gets a rank of 1, 2 or 3 from its hp ratio against a weaker live monster that
 * has the same mapId.
 */
package unnamed;

public final class AutoAttackThread implements Runnable
{
    /**
     * Shared by start, run and any code that clears it; volatile, so the loop sees a cleared flag
     * on its next check.
     */
    public static volatile boolean running;
    /**
     * Holds the rank 1–3 monsters found in the most recent pass; it is created by cinitclone and
     * set to null by clears.
     */
    private static MenuList targets;

    static
    {
        Static.regClass(44);
        cinitclone();
    }

    public AutoAttackThread()
    {
        if (StringTable.dataLength != 641)
        {
            throw new RuntimeException();
        }
    }

    /**
     * Returns without starting another thread when running is already true.
     */
    public final void start()
    {
        // running is set here, before the thread starts; stopping means clearing running, and the
        // loop exits after its current pass and sleep.
        if (running)
        {
            return;
        }

        running = true;
        new Thread(this).start();
    }

    public static MenuList getTargets()
    {
        return targets;
    }

    public final void run()
    {
        // Setting running here means calling run directly, without start, also enters the loop.
        running = true;

        while (running)
        {
            try
            {
                // Emptying the list first keeps it limited to monsters seen in this pass, so
                // monsters no longer present drop out.
                if (!targets.isEmpty())
                {
                    targets.removeAllElements();
                }

                if (GameWorld.monsters.size() > 0)
                {
                    for (int i = 0; i < GameWorld.monsters.size(); i++)
                    {
                        // Catching per monster means an exception for one monster skips only that
                        // monster, not the rest of the pass.
                        try
                        {
                        Monster monster = (Monster)GameWorld.monsters.elementAt(i);

                        // Only monsters whose status is neither 0 nor 1 are considered; the
                        // comparison monster below uses the same filter.
                        if (monster != null && monster.status != 0 && monster.status != 1)
                        {
                            // Derive the rank from the hp ratio against a weaker monster with the same mapId
                            if (monster.rank == 0)
                            {
                                // Integer division sets the rank: hp 5400 against 500 gives 10, so
                                // rank 1; 50000/500 gives 100, so rank 2; 100000/500 gives 200, so
                                // rank 3; 3000/500 gives 6, so the rank stays 0 and is tried again
                                // next pass. If other.hp is 0, the division throws
                                // ArithmeticException and the inner catch skips this monster.
                                for (int j = 0; j < GameWorld.monsters.size(); j++)
                                {
                                    Monster other = (Monster)GameWorld.monsters.elementAt(j);

                                    if (other != null && other.status != 0 && other.status != 1
                                            && monster.id != other.id && monster.mapId == other.mapId && monster.hp > other.hp)
                                    {
                                        if (monster.hp / other.hp == 10)
                                        {
                                            monster.rank = 1;
                                        }

                                        if (monster.hp / other.hp == 100)
                                        {
                                            monster.rank = 2;
                                        }

                                        if (monster.hp / other.hp >= 200)
                                        {
                                            monster.rank = 3;
                                        }

                                        // The scan stops at the first weaker match even when no
                                        // ratio matched.
                                        break;
                                    }
                                }
                            }

                            // Monsters with rank 0 are never listed or targeted.
                            if (monster.rank == 1 || monster.rank == 2 || monster.rank == 3)
                            {
                                targets.addElement(monster);

                                // A monster becomes the target only when the character is not
                                // busy, autoFight or autoMove is on, auto is not suspended, and
                                // the exceptions flag for its rank is true. The current target
                                // must also be null, or a different monster with rank 0, so a
                                // ranked target is never swapped for another ranked one.
                                if (!ChipSettings.isBusy() && (ChipSettings.autoFight || ChipSettings.autoMove) && !ChipSettings.suspended
                                        && (monster.rank == 1 && ChipSettings.exceptions[0]
                                        || monster.rank == 2 && ChipSettings.exceptions[1]
                                        || monster.rank == 3 && ChipSettings.exceptions[2])
                                        && (ChipState.current().target == null
                                        || ChipState.current().target != null && ChipState.current().target.id != monster.id
                                        && ChipState.current().target.rank == 0))
                                {
                                    // Range is checked per axis, as a rectangle: with rangeX 40
                                    // and rangeY 40, a monster 30 px away sideways but 50 px away
                                    // vertically is out of range.
                                    int distX = Math.abs(ChipState.current().x - monster.x);
                                    int distY = Math.abs(ChipState.current().y - monster.y);

                                    if (distX <= ChipState.current().attackRange.rangeX && distY <= ChipState.current().attackRange.rangeY)
                                    {
                                        // Every branch that assigns the target also clears path
                                        // and moveGoal first.
                                        ChipState.current().path = null;
                                        ChipState.current().moveGoal = null;
                                        ChipState.current().target = monster;
                                    }
                                    else if (ChipSettings.autoFight)
                                    {
                                        // Moving toward an out-of-range monster happens only under
                                        // autoFight, so autoMove alone never moves the character
                                        // here.
                                        if (SkillInfo.canReach(monster.x, monster.y, 2))
                                        {
                                            GameMenu.moveCharacterTo(monster.x, monster.y, 0);
                                            ChipState.current().path = null;
                                            ChipState.current().moveGoal = null;
                                            ChipState.current().target = monster;
                                        }
                                        else
                                        {
                                            // Step down one tile at a time until a reachable tile or the map bottom
                                            int targetY;
                                            // The search starts one 24 px tile below baseY. With
                                            // baseY 100 and mapRows 20, it tries 124, 148 and so
                                            // on, and stops at 456 at the latest, even if that
                                            // tile is unreachable.
                                            for (targetY = monster.baseY + 24; !SkillInfo.canReach(monster.x, targetY, 2) && targetY < GameWorld.mapRows * 24 - 24; targetY += 24)
                                            {
                                            }

                                            // The character moves only if the tile found is within
                                            // rangeY of the monster: with monster.y 100, targetY
                                            // 148 and rangeY 40, the distance is 48, so nothing
                                            // happens.
                                            if (Math.abs(targetY - monster.y) <= ChipState.current().attackRange.rangeY)
                                            {
                                                GameMenu.moveCharacterTo(monster.x, targetY, 0);
                                                ChipState.current().path = null;
                                                ChipState.current().moveGoal = null;
                                                ChipState.current().target = monster;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                // The sleep runs after every pass, including one that threw, so failures still
                // wait 50 ms before the next pass.
                TimeUtil.sleep(50);
            }
        }
    }

    /**
     * Called from the static initializer; it stops the loop flag and gives targets a fresh empty
     * list.
     */
    public static void cinitclone()
    {
        running = false;
        targets = new MenuList();
    }

    /**
     * After this call, getTargets returns null.
     */
    public static void clears()
    {
        running = false;
        targets = null;
    }
}
