/*
 * Asks the platform to open url and then ends the MIDlet; if the request throws, a message is
 * shown and the MIDlet keeps running.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

class OpenUrlAction implements Action {

  final MenuHandler owner;

  private final String url;

  OpenUrlAction(MenuHandler owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public void execute() {
    try {
      OlaMEMIDlet.instance.platformRequest(url);
      OlaMEMIDlet.instance.notifyDestroyed();
    } catch (Throwable e) {
      Game.showMessage(Strings.getInstance().openUrlError);
    }
  }
}
