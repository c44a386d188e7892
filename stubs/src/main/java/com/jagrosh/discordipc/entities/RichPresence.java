/* Stand-in for DiscordIPC's RichPresence: the presence as the JSON that Discord is sent. */
package com.jagrosh.discordipc.entities;

import org.json.JSONObject;

public class RichPresence {
    private final JSONObject json;

    private RichPresence(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();
        private final JSONObject assets = new JSONObject();

        public Builder setState(String state) {
            json.put("state", state);
            return this;
        }

        public Builder setDetails(String details) {
            json.put("details", details);
            return this;
        }

        public Builder setStartTimestamp(long start) {
            json.put("timestamps", new JSONObject().put("start", start));
            return this;
        }

        public Builder setLargeImage(String key, String text) {
            assets.put("large_image", key).put("large_text", text);
            return this;
        }

        public Builder setSmallImage(String key, String text) {
            assets.put("small_image", key).put("small_text", text);
            return this;
        }

        public RichPresence build() {
            return new RichPresence(json.put("assets", assets));
        }
    }
}
