package app4;

/**
 * Background loop that rebuilds the queue of ranked monsters every 50 ms and, when the auto
 * settings allow, picks a target or walks toward one.
 */
public final class TargetScanner implements Runnable {
    public static volatile boolean running;
    private static EntityList queue;

    public TargetScanner() {
        // Refuses to be created unless the expected check value is set
        if (IntegrityCheck.value != 641) {
            throw new RuntimeException();
        }
    }

    public final void start10() {
        synchronized (TargetScanner.class) {
            if (TargetScanner.running == true) {
                return;
            }
            TargetScanner.running = true;
        }
        new Thread(this).start();
    }

    public static EntityList getQueue() {
        return TargetScanner.queue;
    }

    @Override
    public final void run() {
        // The loop runs until running is set false, for example by clears().
        TargetScanner.running = true;
        while (TargetScanner.running != false) {
            try {
                // The queue holds only the ranked monsters found in this pass.
                if (!queue.isEmpty()) {
                    queue.removeAllElements();
                }
                // A continue still passes through finally, so an empty monster list also waits 50
                // ms.
                if (GameScreen.monsters.size() <= 0) continue;
                for (int i = 0; i < GameScreen.monsters.size(); ++i) {
                  try {
                    MapZone mte = (MapZone)GameScreen.monsters.elementAt(i);
                    if (mte == null) continue;
                    if (mte.status == 0) continue;
                    if (mte.status == 1) continue;
                    int j;
                    // Rank is set once, from the first other live monster on the same map with
                    // lower HP. An integer HP ratio of exactly 10 gives rank 1, exactly 100 gives
                    // rank 2, and 200 or more gives rank 3. For example, 1050 against 100 gives
                    // 10, so rank 1. Other ratios leave rank 0, and it is tried again next pass.
                    if (mte.rank == 0) {
                        // Rank by how many times the HP exceeds another monster's on the same map
                        for (j = 0; j < GameScreen.monsters.size(); ++j) {
                            MapZone c_mte = (MapZone)GameScreen.monsters.elementAt(j);
                            if (c_mte == null) continue;
                            if (c_mte.status == 0) continue;
                            if (c_mte.status == 1) continue;
                            if (mte.uid == c_mte.uid) continue;
                            if (mte.mapId != c_mte.mapId) continue;
                            if (mte.hp <= c_mte.hp) continue;
                            if (mte.hp / c_mte.hp == 10) mte.rank = 1;
                            if (mte.hp / c_mte.hp == 100) mte.rank = 2;
                            if (mte.hp / c_mte.hp >= 200) mte.rank = 3;
                            break;
                        }
                    }
                    if (mte.rank != 1) {
                        if (mte.rank != 2) {
                            if (mte.rank != 3) continue;
                        }
                    }
                    // Every rank 1 to 3 monster is queued, whether or not it is attacked.
                    queue.addElement(mte);
                    // Skips when busy or paused, when neither auto-move nor fighting is on, or
                    // when this rank's flag is false. It also skips when a target exists that is
                    // this monster or has a nonzero rank, so only a rank 0 target gets replaced.
                    if (Config.isBusy() || !Config.autoMoveToTarget && !Config.fightEnabled || Config.paused || (mte.rank != 1 || !Config.exceptionFlags[0]) && (mte.rank != 2 || !Config.exceptionFlags[1]) && (mte.rank != 3 || !Config.exceptionFlags[2]) || PlayerState.current().target != null && (PlayerState.current().target == null || PlayerState.current().target.uid == mte.uid || PlayerState.current().target.rank != 0)) continue;
                    j = Math.abs(PlayerState.current().x - mte.x);
                    int dy = Math.abs(PlayerState.current().y - mte.y);
                    // Inside the player's range box on both axes, the monster is targeted directly
                    // and any pending path or move is cleared.
                    if (j <= PlayerState.current().range.width && dy <= PlayerState.current().range.height) {
                        PlayerState.current().pathTarget = null;
                        PlayerState.current().moveTarget = null;
                        PlayerState.current().target = mte;
                        continue;
                    }
                    if (Config.autoMoveToTarget) {
                        if (KeyCodes.isWalkable(mte.x, mte.y, 2)) {
                            GameApp.travelTo(mte.x, mte.y, 0);
                            PlayerState.current().pathTarget = null;
                            PlayerState.current().moveTarget = null;
                            PlayerState.current().target = mte;
                            continue;
                        }
                        // Step down from the spawn point to the first walkable row
                        int yy = mte.spawnY + 24;
                        // Rows are 24 px, and the search stops at the last row, mapRows * 24 - 24.
                        // For example, 20 rows stop at y 456.
                        while (!KeyCodes.isWalkable(mte.x, yy, 2) && yy < GameScreen.mapRows * 24 - 24) {
                            yy += 24;
                        }
                        // The monster is only targeted if the walkable row found is within
                        // vertical range of it.
                        int yz = Math.abs(yy - mte.y);
                        if (yz <= PlayerState.current().range.height) {
                            GameApp.travelTo(mte.x, yy, 0);
                            PlayerState.current().pathTarget = null;
                            PlayerState.current().moveTarget = null;
                            PlayerState.current().target = mte;
                        }
                    }
                  } catch (Exception e) {
                  }
                } 
            } 
            catch (Exception exception) {
            }
            finally {
                SystemUtil.sleep(50);
            }
        }
    }

    public static void cinitclone() {
        TargetScanner.running = false;
        queue = new EntityList();
    }

    public static void clears() {
        TargetScanner.running = false;
        queue = null;
    }

    static {
        Static.regClass(44);
        TargetScanner.cinitclone();
    }
}
