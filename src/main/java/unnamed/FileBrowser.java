/*
 * Shows folders as an implicit MIDP list and, depending on the mode, passes a picked picture,
 * video or sound file on, or saves media into a folder. commandAction runs on the UI event thread:
 * it only maps a command to a job code, usually shows the loading alert, and wakes the worker
 * through a static lock. run is that worker: it performs the job (up, open, first load, root,
 * exit, save) and ends once finished is set. start2 must be called to queue the first load and
 * start the worker.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Each listing pass appends one row per entry of items, in order, with folders in brackets, so
 * getSelectedIndex indexes items directly.
 */
public class FileBrowser extends List implements Runnable, CommandListener {
  /**
   * Loading alert shown while the worker is busy; the worker replaces it with the list, an error
   * alert or the game canvas when a job ends.
   */
  private Alert alert;

  /**
   * Folder being shown; null until the first load succeeds. Its URL is the base for going up, for
   * saveSelection and for the save path.
   */
  private FileItem currentFolder;

  /**
   * Children of currentFolder in row order; when null the list stays empty and opening only
   * reshows the list.
   */
  private FileItem[] items;

  /**
   * Fixed by the constructor: 1 and 2 choose what opening a picture, video or sound does, 3 adds
   * the save command below the root; with any other value opening a file just reshows the list.
   */
  private int mode = 0;

  /**
   * Pending worker job: 1 up, 2 open selection, 3 first load, 4 root, 5 exit, 6 save, 0 idle.
   * Written by the event thread, read by the worker.
   */
  private int action = 0;

  /**
   * Once true the run loop ends after its current pass; this class only sets it true, except
   * through setFinished.
   */
  private boolean finished = false;

  /**
   * Static, so every FileBrowser instance waits and notifies on the same monitor; notify wakes
   * only one waiting thread.
   */
  private static Integer lock = new Integer(10);

  /**
   * File name typed in the save form, without folder or extension; read only by job 6.
   */
  private String selectedPath;

  /**
   * Carries saveLabel, so commandAction opens the name form; added only in mode 3 and only below
   * the root.
   */
  private Command gotoCommand;

  /**
   * Its label, openLabel, matches no branch in commandAction, so it falls through to opening the
   * selected item.
   */
  private Command backCommand;

  /**
   * Labelled upFolderLabel, so it triggers job 1; present only below the root.
   */
  private Command selectCommand;

  /**
   * Name entry form, built on the first save command and reused afterwards.
   */
  private Form urlForm;

  private TextField urlField;

  /**
   * Labelled rootFolderLabel, so it triggers job 4; present only below the root.
   */
  private Command menuCommand;

  /**
   * Null if loading failed; List.append accepts a null image, so rows then show text only.
   */
  private Image folderIcon;

  private Image pictureIcon;

  private Image soundIcon;

  private Image videoIcon;

  public FileBrowser(int mode) {
    super("File", List.IMPLICIT);
    finished = false;
    this.mode = mode;

    alert = new Alert(Strings.getInstance().alertTitle);
    alert.setString(Strings.getInstance().loadingText);
    alert.setTimeout(60000);
    // Any icon load failure is ignored so the browser still opens; later icons in the block are
    // then not loaded either.
    try {
      folderIcon = Game.loadImage(getClass(), "folderIcon", 245);
      pictureIcon = Game.loadImage(getClass(), "pictureIcon", 219);
      soundIcon = Game.loadImage(getClass(), "soundIcon", 246);
      videoIcon = Game.loadImage(getClass(), "videoIcon", 212);
    } catch (Throwable t) {
    }
    // commandAction compares label text, not Command identity, so these labels decide which branch
    // each command takes.
    gotoCommand = new Command(Strings.getInstance().saveLabel, Command.OK, 1);
    backCommand = new Command(Strings.getInstance().openLabel, Command.OK, 0);
    addCommand(backCommand);
    addCommand(new Command(Strings.getInstance().exitLabel, Command.EXIT, 0));
    selectCommand = new Command(Strings.getInstance().upFolderLabel, Command.BACK, 0);
    menuCommand = new Command(Strings.getInstance().rootFolderLabel, Command.ITEM, 0);
    // The Debug command exists only in debug mode; it ends the worker without changing the screen.
    if (Game.debug) {
      addCommand(new Command("Debug", Command.ITEM, 1));
    }
    setCommandListener(this);
  }

  /**
   * action is set before the thread starts, so the first loop pass runs job 3 instead of waiting
   * for a notify.
   */
  public void start2() {
    OlaMEMIDlet.display.setCurrent(alert);
    action = 3;
    Thread thread = new Thread(this);
    thread.start();
  }

  /**
   * Folders get the folder icon whatever their kind; files of kind 1, 2 and 3 get picture, video
   * and sound icons, and any other kind gets none.
   */
  private Image iconFor(FileItem item) {
    if (item.isDirectory()) {
      return folderIcon;
    }

    switch (item.getKind()) {
      case 1:
        return pictureIcon;

      case 2:
        return videoIcon;

      case 3:
        return soundIcon;
    }

    return null;
  }

  /**
   * Branches are tested in order and each returns; only a match on no label reaches the
   * open-selection job at the end.
   */
  public void commandAction(Command c, Displayable d) {
    if (c.getLabel().equals(Strings.getInstance().upFolderLabel)) {
      // Going up is ignored when there is no folder, its URL is null, or the URL is the
      // file-system root in any letter case; the worker checks isRootUrl as well.
      if (currentFolder != null && currentFolder.getUrl() != null && !currentFolder.getUrl().toLowerCase().equals("file:///")) {
        OlaMEMIDlet.display.setCurrent(alert);
        action = 1;
        notifyWorker();
      }
      return;
    }

    // No loading alert here: the list stays on screen while the worker reloads the root.
    if (c.getLabel().equals(Strings.getInstance().rootFolderLabel)) {
      action = 4;
      notifyWorker();
      return;
    }

    if (c.getLabel().equals("Debug")) {
      finished = true;
      notifyWorker();
      return;
    }
    
    if (c.getLabel().equals(Strings.getInstance().exitLabel)) {
      OlaMEMIDlet.display.setCurrent(alert);
      action = 5;
      notifyWorker();
      return;
    }

    // The name form's save and back commands go to a SaveNameListener built with this browser.
    if (c.getLabel().equals(Strings.getInstance().saveLabel)) {
      if (urlForm == null) {
        urlForm = new Form("");
        urlField = new TextField(Strings.getInstance().dialogTitle, "", 50, TextField.ANY);
        urlForm.append(urlField);
        urlForm.addCommand(new Command(Strings.getInstance().saveLabel, Command.OK, 1));
        urlForm.addCommand(new Command(Strings.getInstance().backLabel, Command.BACK, 0));
        urlForm.setCommandListener(new SaveNameListener(this));
      }
      OlaMEMIDlet.display.setCurrent(urlForm);
      return;
    }

    // List selection and any other command open the selected item

    OlaMEMIDlet.display.setCurrent(alert);
    // The worker reads getSelectedIndex when it runs job 2, so the row used is the one selected at
    // that moment.
    action = 2;
    notifyWorker();
  }

  /**
   * Shown with setCurrent(alert, this), so the list returns after 5 seconds or on dismissal.
   */
  private Alert permissionAlert() {
    Alert error = new Alert(Strings.getInstance().alertTitle);
    error.setString(Strings.getInstance().permissionMessage);
    error.setTimeout(5000);
    return error;
  }

  /**
   * Like the other error alerts, the URL and exception message are added only in debug mode when
   * an exception is given; otherwise only the plain text shows.
   */
  private Alert errorAlert(String url, Throwable t) {
    Alert error = new Alert(Strings.getInstance().alertTitle);
    if (t != null && Game.debug) {
      error.setString(Strings.getInstance().errorMessage + "[URL]: " + url + " [Error code]: " + t.getMessage());
    } else {
      error.setString(Strings.getInstance().errorMessage);
    }
    error.setTimeout(5000);
    return error;
  }

  /**
   * Used when reading a file fails with ContentException.
   */
  private Alert networkErrorAlert(String url, Throwable t) {
    Alert error = new Alert(Strings.getInstance().alertTitle);
    if (t != null && Game.debug) {
      error.setString(Strings.getInstance().fileReadErrorMessage + "[URL]: " + url + " [Error code]: " + t.getMessage());
    } else {
      error.setString(Strings.getInstance().fileReadErrorMessage);
    }
    error.setTimeout(5000);
    return error;
  }

  /**
   * The size is the exception code in KB by integer division, e.g. code 1536000 gives 1500 KB and
   * code 1500 gives 1 KB.
   */
  private Alert sizeErrorAlert(String url, CodedException t) {
    Alert error = new Alert(Strings.getInstance().alertTitle);
    if (t != null && Game.debug) {
      error.setString(Strings.getInstance().sizeErrorMessage + String.valueOf(t.getCode()/1024L) + " KB " + "[URL]: " + url + " [Error code]: " + t.getMessage());
    } else {
      error.setString(Strings.getInstance().sizeErrorMessage + String.valueOf(t.getCode()/1024L) + " KB ");
    }
    error.setTimeout(5000);
    return error;
  }

  /**
   * Used when opening a folder fails and for any other unexpected error while reading a file.
   */
  private Alert urlErrorAlert(String url, Throwable t) {
    Alert error = new Alert(Strings.getInstance().alertTitle);
    if (t != null && Game.debug) {
      error.setString(Strings.getInstance().urlErrorMessage + "[URL]: " + url + " [Error code]: " + t.getMessage());
    } else {
      error.setString(Strings.getInstance().urlErrorMessage);
    }
    error.setTimeout(5000);
    return error;
  }

  /**
   * Records the current folder as the last used location in Options.lastUrl and through
   * setDisplayName. A null or empty URL clears lastUrl and stores the text null, which job 3
   * treats as no saved folder; with no folder at all lastUrl keeps its value.
   */
  private void saveSelection() {
    if (currentFolder != null) {
      if (currentFolder.getUrl() != null && currentFolder.getUrl().length() != 0) {
        Options.lastUrl = currentFolder.getUrl();
        SettingsStore.getInstance().setDisplayName(currentFolder.getUrl());
      } else {
        Options.lastUrl = null;
        SettingsStore.getInstance().setDisplayName("null");
      }
    } else {
      SettingsStore.getInstance().setDisplayName("null");
    }
  }

  /**
   * Each pass either runs the pending job or waits on lock. Jobs 1 to 4 and unknown codes reset
   * action to 0 before working, so a command given during the job queues the next one; jobs 5 and
   * 6 set finished instead.
   */
  public void run() {
    while (true && !finished) {
      if (action > 0) {
        switch (action) {
          case 1: // Go up to the parent folder

            action = 0;
            // A parent is loaded only when the current folder exists, is not the root and yields a
            // parent URL.
            if (currentFolder != null && !currentFolder.isRootUrl()) {
              String url = currentFolder.getParentUrl();
              if (url != null) {
                try {
                  // If openFolder throws, currentFolder and the rows stay as they were.
                  currentFolder = FileLoader.getInstance().openFolder(url, null);
                  // The navigation commands are left as they are unless the parent is the root,
                  // where up, root and save are removed.
                  if (currentFolder.isRootUrl()) {
                    removeCommand(gotoCommand);
                    removeCommand(selectCommand);
                    removeCommand(menuCommand);
                  }
                  // Clearing before appending keeps rows aligned with the new items array.
                  deleteAll();
                  setTitle(currentFolder.getName());
                  items = currentFolder.getChildren();
                  if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                      if (items[i].isDirectory()) {
                        append("[" + items[i].getName() + "]", iconFor(items[i]));
                      } else {
                        append(items[i].getName(), iconFor(items[i]));
                      }
                    }
                  }
                  OlaMEMIDlet.display.setCurrent(this);
                } catch (SecurityException ex) {
                  // setCurrent(alert, this) shows the error and then returns to the list.
                  OlaMEMIDlet.display.setCurrent(permissionAlert(), this);
                } catch (Throwable e) {
                  OlaMEMIDlet.display.setCurrent(urlErrorAlert(url, e), this);
                }
              }
            }
            break;

          case 2: // Open the selected item
            action = 0;
            if (items != null) {
              int index = getSelectedIndex();
              // -1 means no row is selected; any other index is within items because rows follow
              // items.
              if (index >= 0 && items[index] != null) {
                if (items[index].isDirectory()) {
                  // Folders open the same way in every mode.
                  try {
                    currentFolder = FileLoader.getInstance().openFolder(items[index].getUrl(), items[index].getName());
                    deleteAll();
                    setTitle(currentFolder.getName());
                    items = currentFolder.getChildren();
                    // Below the root each navigation command is removed and then added, which
                    // leaves it present exactly once whether or not it already was; save is
                    // handled this way only in mode 3.
                    if (!currentFolder.isRootUrl()) {
                      if (mode == 3) {
                        removeCommand(gotoCommand);
                        addCommand(gotoCommand);
                      }
                      removeCommand(selectCommand);
                      addCommand(selectCommand);
                      removeCommand(menuCommand);
                      addCommand(menuCommand);
                    }
                    if (items != null) {
                      for (int i = 0; i < items.length; i++) {
                        if (items[i].isDirectory()) {
                          append("[" + items[i].getName() + "]", iconFor(items[i]));
                        } else {
                          append(items[i].getName(), iconFor(items[i]));
                        }
                      }
                    }
                    OlaMEMIDlet.display.setCurrent(this);
                  } catch (SecurityException ex) {
                    OlaMEMIDlet.display.setCurrent(permissionAlert(), this);
                  } catch (Throwable e) {
                    OlaMEMIDlet.display.setCurrent(urlErrorAlert(items[index].getUrl(), e), this);
                  }
                } else {
                  // Mode 1 passes the file on at once: pictures through sendPickedPhoto with true,
                  // videos through sendMedia, sounds through send.
                  if (mode == 1) {
                    switch (items[index].getKind()) {
                      case 1:
                        try {
                          byte[] buffer = FileLoader.getInstance().loadFile(items[index]);
                          // lastFile is recorded even when the buffer is null.
                          Options.lastFile = items[index].getUrl();
                          if (buffer != null) {
                            // finished makes the loop exit once this job returns; notifyWorker
                            // wakes any other thread waiting on the shared lock.
                            finished = true;
                            notifyWorker();
                            Game.sendPickedPhoto(buffer, true);
                            saveSelection();
                          } else {
                            // A null buffer reshows the list instead of passing anything on.
                            OlaMEMIDlet.display.setCurrent(this);
                          }
                        } catch (SecurityException ex) {
                          // Failures are matched in this order: permission, read error, size
                          // limit, out of memory, then anything else, each shown over the list.
                          OlaMEMIDlet.display.setCurrent(permissionAlert(), this);
                        } catch (ContentException cex) {
                          OlaMEMIDlet.display.setCurrent(networkErrorAlert(items[index].getUrl(), cex), this);
                        } catch (CodedException cex) {
                          OlaMEMIDlet.display.setCurrent(sizeErrorAlert(items[index].getUrl(), cex), this);
                        } catch (OutOfMemoryError e) {
                          OlaMEMIDlet.display.setCurrent(errorAlert(items[index].getUrl(), e), this);
                        } catch (Throwable e) {
                          OlaMEMIDlet.display.setCurrent(urlErrorAlert(items[index].getUrl(), e), this);
                        }
                        break;

                      case 2:
                        // When MediaForm.fromSaved is set no file is read: the worker ends,
                        // pending state is cleared and an alert shows MediaForm.fileName.
                        if (MediaForm.fromSaved) {
                          finished = true;
                          notifyWorker();
                          OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                          Game.clearPending();
                          Game.showAlert(Strings.getInstance().savedTitle(), MediaForm.fileName);
                          saveSelection();
                        } else {
                          try {
                            byte[] buffer = FileLoader.getInstance().loadFile(items[index]);
                            Options.lastFile = items[index].getUrl();
                            if (buffer != null) {
                              // The MediaForm flags and the busy state and progress display are
                              // set before sendMedia receives the buffer.
                              MediaForm.saving = true;
                              MediaForm.ready = true;
                              finished = true;
                              notifyWorker();
                              OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                              Game.setBusy(true);
                              Game.showProgress();
                              AppController.getInstance().sendMedia(buffer, true);
                              saveSelection();
                            } else {
                              OlaMEMIDlet.display.setCurrent(this);
                            }
                          } catch (SecurityException ex) {
                            OlaMEMIDlet.display.setCurrent(permissionAlert(), this);
                          } catch (ContentException cex) {
                            OlaMEMIDlet.display.setCurrent(networkErrorAlert(items[index].getUrl(), cex), this);
                          } catch (CodedException cex) {
                            OlaMEMIDlet.display.setCurrent(sizeErrorAlert(items[index].getUrl(), cex), this);
                          } catch (OutOfMemoryError e) {
                            OlaMEMIDlet.display.setCurrent(errorAlert(items[index].getUrl(), e), this);
                          } catch (Throwable e) {
                            OlaMEMIDlet.display.setCurrent(urlErrorAlert(items[index].getUrl(), e), this);
                          }
                        }
                        break;

                      case 3:
                        try {
                          byte[] buffer = FileLoader.getInstance().loadFile(items[index]);
                          Options.lastFile = items[index].getUrl();
                          if (buffer != null) {
                            // RecordForm flags and the busy state and progress display are set
                            // before send receives the buffer.
                            RecordForm.initialized = true;
                            RecordForm.playing = true;
                            finished = true;
                            notifyWorker();
                            OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                            saveSelection();
                            Game.setBusy(true);
                            Game.showProgress();
                            AppController.getInstance().send(buffer, true);
                            saveSelection();
                          } else {
                            OlaMEMIDlet.display.setCurrent(this);
                          }
                        } catch (SecurityException ex) {
                          OlaMEMIDlet.display.setCurrent(permissionAlert(), this);
                        } catch (ContentException cex) {
                          OlaMEMIDlet.display.setCurrent(networkErrorAlert(items[index].getUrl(), cex), this);
                        } catch (CodedException cex) {
                          OlaMEMIDlet.display.setCurrent(sizeErrorAlert(items[index].getUrl(), cex), this);
                        } catch (OutOfMemoryError e) {
                          OlaMEMIDlet.display.setCurrent(errorAlert(items[index].getUrl(), e), this);
                        } catch (Throwable e) {
                          OlaMEMIDlet.display.setCurrent(urlErrorAlert(items[index].getUrl(), e), this);
                        }
                        break;

                      default:
                    }
                  } else if (mode == 2) {
                    switch (items[index].getKind()) {
                      case 1:
                        try {
                          byte[] buffer = FileLoader.getInstance().loadFile(items[index]);
                          Options.lastFile = items[index].getUrl();
                          if (buffer != null) {
                            finished = true;
                            notifyWorker();
                            Game.sendPickedPhoto(buffer, false);
                            saveSelection();
                          } else {
                            OlaMEMIDlet.display.setCurrent(this);
                          }
                        } catch (SecurityException ex) {
                          OlaMEMIDlet.display.setCurrent(permissionAlert(), this);
                        } catch (ContentException cex) {
                          OlaMEMIDlet.display.setCurrent(networkErrorAlert(items[index].getUrl(), cex), this);
                        } catch (CodedException cex) {
                          OlaMEMIDlet.display.setCurrent(sizeErrorAlert(items[index].getUrl(), cex), this);
                        } catch (OutOfMemoryError e) {
                          OlaMEMIDlet.display.setCurrent(errorAlert(items[index].getUrl(), e), this);
                        } catch (Throwable e) {
                          OlaMEMIDlet.display.setCurrent(urlErrorAlert(items[index].getUrl(), e), this);
                        }
                        break;

                      case 2:
                        // MediaForm.fromSaved picks the rename action over the send action;
                        // RecordForm.saved does the same for sounds below.
                        if (MediaForm.fromSaved) {
                          String[] labels = { Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel };
                          Action[] actions = { new RenameVideoAction(this), Game.cancelAction };
                          Game.showDialog(Strings.getInstance().dialogTitle, labels, actions, 4);
                          // The text input accepts at most 140 characters for this dialog.
                          Game.textInput.setMaxLength(140);
                          finished = true;
                          notifyWorker();
                          OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                        } else {
                          String[] labels = { Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel };
                          Action[] actions = { new SendNamedVideoAction(this), Game.cancelAction };
                          Game.showDialog(Strings.getInstance().dialogTitle, labels, actions,
                              4);
                          Game.textInput.setMaxLength(140);
                          finished = true;
                          notifyWorker();
                          OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                        }
                        // The folder is recorded whichever action the dialog offers.
                        saveSelection();
                        break;

                      case 3:
                        if (RecordForm.saved) {
                          String[] labels = { Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel };
                          Action[] actions = { new RenameRecordingAction(this), Game.cancelAction };
                          Game.showDialog(Strings.getInstance().dialogTitle, labels, actions, 4);
                          Game.textInput.setMaxLength(140);
                          finished = true;
                          notifyWorker();
                          OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                        } else {
                          String[] labels = { Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel };
                          Action[] actions = { new SendNamedSoundAction(this), Game.cancelAction };
                          Game.showDialog(Strings.getInstance().dialogTitle, labels, actions, 4);
                          Game.textInput.setMaxLength(140);
                          finished = true;
                          notifyWorker();
                          OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                        }
                        saveSelection();
                        break;

                      default:
                    }
                  } else {
                    // Modes other than 1 and 2 just reshow the list when a file is opened.
                    OlaMEMIDlet.display.setCurrent(this);
                  }
                }
              } else {
                // No selection or a null entry reshows the list in place of the loading alert.
                OlaMEMIDlet.display.setCurrent(this);
              }
            } else {
              OlaMEMIDlet.display.setCurrent(this);
            }
            break;

          case 3: // Open the last used folder, or the root
            // First load: the saved lastUrl unless it is null or the text null in any letter case,
            // otherwise the root. Any failure ends the worker and returns to the game canvas with
            // a message instead of an alert over the list.
            action = 0;
            if (Options.lastUrl != null && !Options.lastUrl.toLowerCase().equals("null")) {
              try {
                currentFolder = FileLoader.getInstance().openFolder(Options.lastUrl, null);
              } catch (SecurityException ex) {
                finished = true;
                Game.showMessage(Strings.getInstance().permissionMessage);
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                return;
              } catch (Throwable e) {
                finished = true;
                Game.showMessage(Strings.getInstance().urlErrorMessage);
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                // A bad saved URL is forgotten; when currentFolder is still null, as before any
                // folder loads, saveSelection also stores the text null.
                Options.lastUrl = null;
                saveSelection();
                return;
              }
            } else {
              try {
                currentFolder = FileLoader.getInstance().loadRoot();
              } catch (SecurityException ex) {
                finished = true;
                Game.showMessage(Strings.getInstance().permissionMessage);
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                return;
              } catch (Throwable e) {
                finished = true;
                Game.showMessage(Strings.getInstance().urlErrorMessage);
                OlaMEMIDlet.display.setCurrent(Game.getCanvas());
                return;
              }
            }
            // No deleteAll here: this job expects the list to be empty, as after construction.
            setTitle(currentFolder.getName());
            items = currentFolder.getChildren();
            // Commands are only added here, since the list does not carry them yet after
            // construction.
            if (!currentFolder.isRootUrl()) {
              addCommand(selectCommand);
              addCommand(menuCommand);
              if (mode == 3) {
                addCommand(gotoCommand);
              }
            }
            if (items != null) {
              for (int i = 0; i < items.length; i++) {
                if (items[i].isDirectory()) {
                  append("[" + items[i].getName() + "]", iconFor(items[i]));
                } else {
                  append(items[i].getName(), iconFor(items[i]));
                }
              }
            }
            OlaMEMIDlet.display.setCurrent(this);
            break;

            // ROOT
          case 4:
            // The navigation commands are removed and the rows cleared only after loadRoot
            // succeeds; on failure the worker ends as on the first load.
            action = 0;
            try {
              currentFolder = FileLoader.getInstance().loadRoot();
              removeCommand(selectCommand);
              removeCommand(menuCommand);
              removeCommand(gotoCommand);
              deleteAll();
            } catch (SecurityException ex) {
              finished = true;
              Game.showMessage(Strings.getInstance().permissionMessage);
              OlaMEMIDlet.display.setCurrent(Game.getCanvas());
              return;
            } catch (Throwable e) {
              finished = true;
              Game.showMessage(Strings.getInstance().urlErrorMessage);
              OlaMEMIDlet.display.setCurrent(Game.getCanvas());
              return;
            }
            setTitle(currentFolder.getName());
            items = currentFolder.getChildren();
            if (items != null) {
              for (int i = 0; i < items.length; i++) {
                if (items[i].isDirectory()) {
                  append("[" + items[i].getName() + "]", iconFor(items[i]));
                } else {
                  append(items[i].getName(), iconFor(items[i]));
                }
              }
            }
            OlaMEMIDlet.display.setCurrent(this);
            break;

          // Icons are released and a garbage collection is requested before returning to the game
          // canvas; action is not reset because finished ends the loop.
          case 5: // Exit
            finished = true;
            folderIcon = null;
            pictureIcon = null;
            soundIcon = null;
            videoIcon = null;
            saveSelection();
            System.gc();
            OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            break;

          // Job 6 is reached only through setAction, since commandAction never queues it.
          case 6: // Save with the entered file name
            finished = true;
            folderIcon = null;
            pictureIcon = null;
            soundIcon = null;
            videoIcon = null;
            try {
              // Nothing is inserted between the folder URL and the name, so the folder URL must
              // end with a separator; e.g. name clip and extension 3gp give the folder URL
              // followed by clip.3gp.
              FileLoader.getInstance().saveFile(currentFolder.url + selectedPath + "." + Options.fileExtension, Options.mediaToSave);
              // Success or failure is reported as a message on the game canvas, and the folder is
              // recorded either way.
              Game.showMessage(Strings.getInstance().fileSavedMessage);
            } catch (Throwable t) {
              Game.showMessage(Strings.getInstance().fileNotSavedMessage);
            }
            saveSelection();
            System.gc();
            OlaMEMIDlet.display.setCurrent(Game.getCanvas());
            break;

          // Unknown job codes are dropped and the worker waits for the next notify.
          default:

            action = 0;
            synchronized (lock) {
              try {
                lock.wait();
              } catch (Throwable e) {
              }
            }
            break;
        }
      } else {
        synchronized (lock) {
          try {
            // a command given since the check above has already notified: it is not waited for
            if (action == 0 && !finished) {
              lock.wait();
            }
          } catch (Throwable e) {
          }
        }
      }
    }
  }

  /**
   * notify must be called while holding the lock's monitor, hence the synchronized block; any
   * exception is ignored.
   */
  private void notifyWorker() {
    try {
      synchronized (lock) {
        lock.notify();
      }
    } catch (Throwable t) {
    }
  }

  /**
   * These static helpers expose private state to other classes in the package; to queue a job call
   * setAction and then wakeWorker, e.g. setAction(b, 6) then wakeWorker(b) makes the worker save
   * the file.
   */
  static TextField getUrlField(FileBrowser browser) {
    return browser.urlField;
  }

  static void setSelectedPath(FileBrowser browser, String selectedPath) {
    browser.selectedPath = selectedPath;
  }

  static String getSelectedPath(FileBrowser browser) {
    return browser.selectedPath;
  }

  static Form getUrlForm(FileBrowser browser) {
    return browser.urlForm;
  }

  static FileItem[] getItems(FileBrowser browser) {
    return browser.items;
  }

  static Alert getAlert(FileBrowser browser) {
    return browser.alert;
  }

  static void setAction(FileBrowser browser, int action) {
    browser.action = action;
  }

  static void wakeWorker(FileBrowser browser) {
    browser.notifyWorker();
  }

  /**
   * Setting it true stops the loop only after the current pass, so a waiting worker must also be
   * woken to notice.
   */
  static void setFinished(FileBrowser browser, boolean finished) {
    browser.finished = finished;
  }
}
