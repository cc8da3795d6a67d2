package com.valtano;

public interface ISubmitExtendData {
    /**
     * Takes the game's extended (role) data as one string.
     */
    void submitExtendData(String extendData);
}
