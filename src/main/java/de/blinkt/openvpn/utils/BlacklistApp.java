/*
 * Process-wide singleton holding a mutable list of package names; getBlacklistApps returns the
 * live list itself, so callers see later changes.
 */
package de.blinkt.openvpn.utils;

import java.util.ArrayList;
import java.util.List;

public class BlacklistApp {

   private static final BlacklistApp blacklistApp = new BlacklistApp();

    List<String> blacklistAppList = new ArrayList<>();
    private BlacklistApp() {
    }
    /**
     * Clears first, so afterward the list equals stringList; a null stringList throws after the
     * clear, leaving the list empty.
     */
    public void setBlacklistApps(List<String> stringList){
        blacklistAppList.clear();
        blacklistAppList.addAll(stringList);
    }
    public void clearList(){
        if (blacklistAppList != null){
            blacklistAppList.clear();
        }
    }
    public List<String> getBlacklistApps(){return blacklistAppList;}
    public static BlacklistApp getInstance()
    {
        return blacklistApp;
    }
}
