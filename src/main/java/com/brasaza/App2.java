/*
 * Shows an empty 300 by 250 JavaFX window and, once it is on screen, prints diagnostics to
 * standard output: chosen system properties, the PASS_2 marker, the runtime version, JVM input
 * arguments and total memory in mebibytes. Control runs from main through launch to start, which
 * registers the on-shown handler before showing the stage; that handler then exits the
 * application.
 */
package com.brasaza;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Map;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class App2 extends Application {
    @Override
    public void start(Stage stage) {
      System.out.println("Hello World initialized!");
        String phrase = "If music be the food of love";
        for (String arg : getParameters().getRaw()) {
            System.out.println("Argument: " + arg);
            switch (arg) {
                case "USER_JVM_OPTIONS_CLEAR_ALL":
                case "USER_JVM_OPTIONS_SET_PREDEFINED":
                    phrase = arg;
                    break;
            }
        }
        StackPane root = new StackPane();
        Scene scene = new Scene(root, 300, 250);
      
        stage.setTitle("Hello World!");
        stage.setScene(scene);

        stage.setOnShown(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
              try{  
                for(Map.Entry<Object, Object> properties : System.getProperties().entrySet()){
                  String key = properties.getKey().toString();
                  // Only keys starting with "sqe" and these two exact keys are printed, as
                  // -Dkey=value, in the Properties table's unsorted iteration order.
                  if(key.startsWith("sqe") || "app.preferences.id".equals(key) || "sun.boot.class.path".equals(key)){
                    System.out.println("-D"+key+"="+properties.getValue());
                  }
                }
                System.out.println("PASS_2");
                System.out.println("JREVersion: "+System.getProperty("java.runtime.version"));
                RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
                for (String arg : runtime.getInputArguments()) {
                  System.out.println(arg);
                }
                long totalMemory = Runtime.getRuntime().totalMemory();
                // Integer division truncates bytes to whole mebibytes: 268435456 / 1048576 prints
                // 256, while 1048575 bytes prints 0.
                System.out.println("value of total memory from RuntimeMXBean Calculation is "+totalMemory/(1024*1024));
              } finally {
                // In finally so the application closes even if a lookup above throws.
                Platform.exit();
              }
            }
        });
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
