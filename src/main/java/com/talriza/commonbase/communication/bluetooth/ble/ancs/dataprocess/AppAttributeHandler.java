/*
 * Reassembles one attribute record that arrives split across byte packets, then decodes two UTF-8
 * strings from it. The caller sets high, low and cutLength, passes the first packet to init,
 * passes each later packet to appendData until isFinished is true, then calls parseData. Every
 * packet accumulates in remainData, and offsets into it are derived from high and low.
 */
package com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AppAttributeHandler {

    /**
     * Every packet's bytes in arrival order; nothing here removes them, so init on a reused
     * handler appends after the earlier record.
     */
    private ArrayList<Byte> remainData=new ArrayList<Byte>();

    /**
     * Packets received so far: init sets 1 and appendData adds one per call, compared against
     * endIndex, which stays -1 until a length is read.
     */
    private int index;
    private int endIndex;


    private int high;

    private int low;

    /**
     * Stays -1 while packets are pending and becomes 0 once index reaches endIndex, which is what
     * isFinished tests.
     */
    private int leftLength;


    private String attributeName;
    private String appIdentifier;

    /**
     * These streams are never reset, so a second parseData call decodes the bytes of both calls
     * joined.
     */
    private ByteArrayOutputStream attributeName_value=new ByteArrayOutputStream();
    private ByteArrayOutputStream appIdentifier_value=new ByteArrayOutputStream();

    public int getCutLength() {
        return cutLength;
    }

    public void setCutLength(int cutLength) {
        this.cutLength = cutLength;
    }

    private int cutLength;

    private int attribute1Length;
    private int packageNameLength;


    private boolean isStarted=false;
    private boolean isUsed=false;



    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void init(byte[] data){

        isStarted=true;
        index=1;
        endIndex=-1;
        leftLength=-1;
        attribute1Length=-1;
        packageNameLength=-1;

        isUsed=true;

        Log.d("oxo","data.length:"+data.length);
        setRemainData(data);
        int big=getHigh()+3;
        int small=getLow()+2;
        Log.d("oxo","big:"+big);
        // The length is read only when both bytes lie inside this first packet; otherwise endIndex
        // stays -1 and appendData retries on the second packet.
        if(big<=19&&big>=0&&big<data.length&&small>=0&&small<data.length){
            Log.d("oxo","attribute1Length"+attribute1Length);
            attribute1Length=getAttributeLength(data[big],data[small]);
            Log.d("oxo","attribute1Length:"+attribute1Length);
            // Packets needed: with big 5, length 40 and cutLength 20, (5+1+40+19)/20 = 3. A
            // cutLength of 0 throws ArithmeticException.
            endIndex=(big+1+attribute1Length+getCutLength()-1)/getCutLength();
            Log.d("oxo","endIndex:"+endIndex);
            if(endIndex==1){
                leftLength=0;
            }
        }
    }
    /**
     * Joins the two bytes as unsigned hex digits into a big-endian value in 0..65535, so 0x01 and
     * 0x2C give 300.
     */
    private int getAttributeLength(byte big,byte small) {
        int result = Integer.parseInt(String.format("%02x", big) + String.format("%02x", small),16);
        return result;
    }

    public void parseData(){
        packageNameLength=getLow();

        // With high 2, low 6 and length 3, the identifier is bytes 1..5 and the attribute bytes
        // 6..8.
        int start=getHigh()+4;
        // Returns with both strings unchanged when the length is unknown or a range would run past
        // the buffered bytes.
        if(attribute1Length<0||packageNameLength<0||start<0
                ||attribute1Length>remainData.size()-start
                ||packageNameLength>remainData.size()){
            return;
        }

        byte[] attributeName=new byte[attribute1Length];
        // A low of 0 or 1 yields an empty identifier.
        byte[] appIdentifier=new byte[Math.max(packageNameLength-1,0)];

        for(int i=getHigh()+4;i<getHigh()+4+attribute1Length;i++){
            attributeName[i-getHigh()-4]=remainData.get(i);
        }
        for(int i=1;i<packageNameLength;i++){
            appIdentifier[i-1]=(byte)remainData.get(i);
        }
        try {
            this.appIdentifier_value.write(appIdentifier);
            this.attributeName_value.write(attributeName);
            this.appIdentifier = new String(this.appIdentifier_value.toByteArray(),"UTF-8");
            this.attributeName = new String(this.attributeName_value.toByteArray(),"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setRemainData(byte[] data) {
        for(int i=0;i<data.length;i++){
            remainData.add(data[i]);
        }
    }

    public boolean isUsed(){
        return isUsed;
    }

    public void appendData(byte[] data){
        setRemainData(data);
        index++;
        Log.d("AppAttributeHandler","index:"+index);
        if(endIndex==index){
            //没有剩余数据
            leftLength=0;
        }else{
            //更新size
            if(index==2&&getHigh()+2>=0&&getHigh()+3<remainData.size()){
                attribute1Length=getAttributeLength(remainData.get(getHigh()+3),remainData.get(getHigh()+2));
                Log.d("oxo","attribute1Length:"+attribute1Length);
                endIndex=(getHigh()+3+attribute1Length)/getCutLength()+1;
                Log.d("oxo","endIndex:"+endIndex);
                if(endIndex==index){
                    leftLength=0;
                }
            }else {
                if(endIndex==index){
                    leftLength=0;
                }
            }
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Completion also clears isUsed, so this query changes state.
     */
    public boolean isFinished() {
        if(leftLength==0){
            isUsed=false;
        }
        return leftLength==0;
    }
}
