/*
 * Holds one audio track's metadata plus two picker flags: whether it is already synced and whether
 * it is checked. It is Serializable so lists of songs can travel in Intent extras. Equality and
 * hashing cover the eight metadata fields but neither flag.
 */
package com.talriza.app.mstarchelper2.functions.musicplayer.bean;

import java.io.Serializable;

public class Song implements Serializable {

    /** 单曲名称 */
    public String song;
    /** 歌手名称 */
    public String singer;
    /** 歌曲路径 */
    public String path;
    /** 单曲时间 */
    public int duration;
    /** 单曲大小 */
    public long size;
    /** 单曲Id */
    public long id;
    /** 专辑Id */
    public long albumId;
    /** 专辑名称 */
    public String album;

    private int isSync; // 1 == 已同步歌曲 0 == 未同步歌曲
    private boolean isCheck;

    public int getSync() {
        return isSync;
    }
    public void setSync(int sync) {
        isSync = sync;
    }
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores isSync and isCheck, so changing a song's check state leaves it findable
        // in a HashSet.
        Song _song = (Song) obj;
        return singer.equals(_song.singer) &&
                song.equals(_song.song) &&
                path.equals(_song.path) &&
                duration == _song.duration &&
                size == _song.size &&
                id == _song.id &&
                albumId == _song.albumId &&
                album.equals(_song.album);
    }

    @Override
    public int hashCode() {
        // Concatenates the same eight fields compared in equals and hashes the result, so equal
        // songs always get equal hash codes.
        return (singer + song + path + duration + size + id + albumId + album).hashCode();
    }
}
