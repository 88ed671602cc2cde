package cn.m4399.operate;

import android.content.Context;

/**
 * Stand-in for the 4399 operate SDK's settings: build makes them the settings in force. Of them the
 * stand-in uses the game key alone, for its order ids; the display settings are taken and ignored.
 */
public class OperateCenterConfig {
    static OperateCenterConfig current;

    final String gameKey;

    private OperateCenterConfig(String gameKey) {
        this.gameKey = gameKey;
    }

    public static class Builder {
        private String gameKey;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            return this;
        }

        public OperateCenterConfig build() {
            current = new OperateCenterConfig(gameKey);
            return current;
        }
    }
}
