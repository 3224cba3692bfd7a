/*
 * Entry point that starts the GUI through MainFrame.showGui() and ignores its arguments.
 */
package it.pellabex.rilego.gui;

/**
 * The main application
 */
public class App {

    public static void main(String[] args) {
        MainFrame.showGui();
    }
}
