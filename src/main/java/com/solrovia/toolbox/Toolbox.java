/*
 * Exit hook for the toolbox part: it stops ToolboxManager from watching the Wi-Fi connection.
 */
package com.solrovia.toolbox;

import com.solrovia.toolbox.manager.ToolboxManager;

public class Toolbox {

    public static void exit() {
        ToolboxManager.stop();
    }
}
