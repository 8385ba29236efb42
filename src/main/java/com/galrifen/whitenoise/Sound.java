package com.galrifen.whitenoise;

public class Sound {

    public String key;
    private String resourceName;
    public String title;

    public Sound(String key, String title) {
        // key keeps the given name for analytics. resourceName drops spaces, apostrophes and
        // exclamation marks, which raw and drawable resource names cannot hold.
        this.key = key;
        this.resourceName = key.replace(" ", "").replace("'", "").replace("!", "");
        this.title = title;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getKey() { return key; }
}
