// Stands in for the watch (a device, not rebuilt): its advertisement and GATT service, and the framed messages it reads from and writes to the phone over BLE.
package standin.watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * The watch as the phone meets it. Over BLE it advertises its id as manufacturer data (id 0, 8
 * bytes, little-endian), offers the device-information service (read 2a2a, write 2a2b, notify
 * 2a2c) and answers every write after one connection interval, on its own radio thread as a
 * remote device would. A message is a counter byte, a type (short), the json length (int) and the
 * json, all little-endian, and any file after it, cut into 19-byte packets behind a marker byte:
 * -1 first (-2 when gzipped), 0 middle, 1 last, -5 a message in one packet. It answers the phone's
 * bus card (NFC) message from the cards opened on its secure element.
 */
public class Watch {
    public static final UUID SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_READ = UUID.fromString("00002a2a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_WRITE = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_NOTIFY = UUID.fromString("00002a2c-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int PAYLOAD = 19;
    private static final long CONNECTION_INTERVAL_MS = 10;
    /** The type of the bus card (NFC) message on the link. */
    private static final short NFC = 0x16;

    /**
     * Hears the watch connect and disconnect, and the messages it sends while it is not on a GATT
     * link (the watch-service app carries them).
     */
    public interface Listener {
        void onConnectionChanged(boolean connected);

        void onMessage(short type, String json);
    }

    public static class Message {
        public final short type;
        public final String json;

        public Message(short type, String json) {
            this.type = type;
            this.json = json;
        }
    }

    private final long mId;
    private final BluetoothGattService mService;
    private final BluetoothGattCharacteristic mNotify;
    private final ScheduledExecutorService mRadio = Executors.newSingleThreadScheduledExecutor();
    private final List<Message> mReceived = new CopyOnWriteArrayList<>();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private final Set<String> mBusCards = new CopyOnWriteArraySet<>();
    private volatile boolean mConnected;
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattCallback mPhone;
    private ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();
    private boolean mGzip;
    private byte mCounter;

    public Watch(long id) {
        mId = id;
        mService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mService.addCharacteristic(new BluetoothGattCharacteristic(CHAR_READ,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        mService.addCharacteristic(new BluetoothGattCharacteristic(CHAR_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        mNotify = new BluetoothGattCharacteristic(CHAR_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        mNotify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        mService.addCharacteristic(mNotify);
    }

    public long getId() {
        return mId;
    }

    /**
     * What a phone scanning nearby sees of this watch, heard through the given device.
     */
    public ScanResult advertise(BluetoothDevice device) {
        byte[] record = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 11).put((byte) 0xFF).putShort((short) 0).putLong(mId).array();
        return new ScanResult(device, ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos());
    }

    public BluetoothGattService getService() {
        return mService;
    }

    /**
     * The phone opened gatt to this watch with its callback phone: the watch accepts the link
     * from its radio thread and from then on hears the phone through the returned callback, which
     * is to take phone's place on gatt.
     */
    public BluetoothGattCallback accept(final BluetoothGatt gatt, final BluetoothGattCallback phone) {
        mGatt = gatt;
        mPhone = phone;
        mRadio.execute(new Runnable() {
            @Override
            public void run() {
                setConnected(true);
                phone.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    mPhone = null;
                    setConnected(false);
                }
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                phone.onCharacteristicRead(g, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic,
                                              final int status) {
                byte[] value = characteristic.getValue();
                final byte[] packet = value == null ? new byte[0] : value.clone();
                mRadio.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (CHAR_WRITE.equals(characteristic.getUuid())) receive(packet);
                        phone.onCharacteristicWrite(g, characteristic, status);
                    }
                }, CONNECTION_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        };
    }

    /**
     * Connects or drops the watch's link (to the phone's BLE or to the watch-service app).
     */
    public void setConnected(boolean connected) {
        if (mConnected == connected) return;
        mConnected = connected;
        for (Listener listener : mListeners) listener.onConnectionChanged(connected);
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Every message the watch has received whole, oldest first.
     */
    public List<Message> getReceived() {
        return mReceived;
    }

    /**
     * A message that reached the watch without BLE framing (through the watch-service app).
     */
    public void receive(short type, String json) {
        mReceived.add(new Message(type, json));
        answer(type, json);
    }

    /**
     * A bus card of this type opened on the watch's secure element (the card issuer's step, which
     * reaches the watch over its own network, not through the phone).
     */
    public void openBusCard(String cardType) {
        mBusCards.add(cardType);
    }

    /**
     * The phone's NFC message of type 0 asks the watch to run its card service (open a paid card,
     * bring the card's balance up to date with the card server, where the phone then reads it): it
     * answers type 1 when done, which needs a card on its secure element, else type 2 with the
     * reason to show.
     */
    private void answer(short type, String json) {
        if (type != NFC || !json.matches("\\{\"type\":0[,}].*")) return;
        send(NFC, mBusCards.isEmpty() ? "{\"type\":2,\"message\":\"腕表未开通公交卡\"}" : "{\"type\":1}");
    }

    /**
     * Sends a message to the phone: framed as notifications of 2a2c when the phone's own BLE is
     * linked, else handed to the listeners (the watch-service app). Does nothing while
     * disconnected.
     */
    public void send(short type, String json) {
        send(type, json, new byte[0]);
    }

    /**
     * Sends a message with a file behind its json, as the watch hands over a recorded data file.
     */
    public void send(short type, String json, byte[] file) {
        if (!mConnected) return;
        final BluetoothGattCallback phone = mPhone;
        if (phone == null) {
            for (Listener listener : mListeners) listener.onMessage(type, json);
            return;
        }
        byte[] body = json.getBytes(UTF_8);
        byte[] message = ByteBuffer.allocate(7 + body.length + file.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(mCounter++).putShort(type).putInt(body.length).put(body).put(file).array();
        int count = (message.length + PAYLOAD - 1) / PAYLOAD;
        for (int i = 0; i < count; i++) {
            byte[] chunk = Arrays.copyOfRange(message, i * PAYLOAD, Math.min(message.length, (i + 1) * PAYLOAD));
            final byte[] packet = new byte[chunk.length + 1];
            packet[0] = (byte) (count == 1 ? -5 : i == 0 ? -1 : i == count - 1 ? 1 : 0);
            System.arraycopy(chunk, 0, packet, 1, chunk.length);
            mRadio.schedule(new Runnable() {
                @Override
                public void run() {
                    mNotify.setValue(packet);
                    phone.onCharacteristicChanged(mGatt, mNotify);
                }
            }, (i + 1) * CONNECTION_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Takes one packet the phone wrote; a complete message is added to the received ones. A
     * packet that fits no message in progress is dropped.
     */
    private void receive(byte[] packet) {
        if (packet.length == 0) return;
        byte marker = packet[0];
        if (marker == -1 || marker == -2 || marker == -5) {
            mBuffer = new ByteArrayOutputStream();
            mGzip = marker == -2;
        } else if (marker != 0 && marker != 1) {
            return;
        }
        mBuffer.write(packet, 1, packet.length - 1);
        if (marker == 1 || marker == -5) {
            try {
                byte[] message = mGzip ? gunzip(mBuffer.toByteArray()) : mBuffer.toByteArray();
                ByteBuffer in = ByteBuffer.wrap(message).order(ByteOrder.LITTLE_ENDIAN);
                in.get();
                short type = in.getShort();
                byte[] json = new byte[in.getInt()];
                in.get(json);
                mReceived.add(new Message(type, new String(json, UTF_8)));
                answer(type, new String(json, UTF_8));
            } catch (Exception e) {
                // a broken message is lost, as on the air
            }
            mBuffer = new ByteArrayOutputStream();
        }
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
