// Stand-in of the player's native stream transport (com.garroto.media.util.DTC, the JNI client of a camera device's relay), written from AbstractDTC's calls.
package com.garroto.media.util;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in of the native stream transport: instead of a camera behind a relay, each handle is a
 * simulated camera that sends a live H.264 picture (moving colour bars, 160x96, 15 frames a
 * second). Every frame is a key frame in the player's layout: a 40-byte little-endian header
 * (@4 timestamp in ms, @12/@14 width/height, @28 codec, 6 would be H.265) followed by
 * 00 00 00 01 SPS, 00 00 00 01 PPS, 00 00 00 01 IDR slice. Nothing goes over the network.
 */
public class DTC {
    private static final int WIDTH = 160;
    private static final int HEIGHT = 96;
    private static final int FRAME_INTERVAL_MS = 1000 / 15;
    private static final int HEADER_LENGTH = 40;
    private static final int TYPE_VIDEO = 96;

    //彩条的 Y、Cb、Cr：白、黄、青、绿、品红、红、蓝、黑
    private static final int[][] BARS = {
            {180, 128, 128}, {162, 44, 142}, {131, 156, 44}, {112, 72, 58},
            {84, 184, 198}, {65, 100, 212}, {35, 212, 114}, {16, 128, 128}};

    private static final byte[] SPS = nal(0x67, sps());
    private static final byte[] PPS = nal(0x68, pps());

    private static final AtomicInteger sNextHandle = new AtomicInteger(1);
    private static final Map<Integer, Camera> sCameras = new ConcurrentHashMap<>();

    /**
     * One simulated camera: when it was connected, when its next frame is due, how many frames it
     * has sent, and a frame that did not fit the reader's buffer yet.
     */
    private static class Camera {
        final long startTime = System.currentTimeMillis();
        long nextFrameTime = startTime;
        int frameNo = 0;
        byte[] pending;
    }

    /**
     * Connects to the stream at addr:port with token; returns a handle, 0 on failure.
     */
    public static int Create(String addr, short port, String token, String data) {
        if (addr == null || token == null || token.isEmpty()) {
            return 0;
        }
        int handle = sNextHandle.getAndIncrement();
        sCameras.put(handle, new Camera());
        return handle;
    }

    /**
     * 0 connected, above 0 still connecting, below 0 failed. The simulated camera is there at
     * once.
     */
    public static int GetConnectStatus(int handle) {
        return sCameras.containsKey(handle) ? 0 : -1;
    }

    /**
     * Receives one frame into buf. len[0] is the capacity on entry and the frame length on return.
     * Returns 0 when a frame is in buf, 1 when there is none yet, 2 when buf is too small (len[0]
     * then holds the length needed), 3 at the end of the stream, below 0 on error. Waits at most
     * one frame interval for the next frame.
     */
    public static int RecvFrame(int handle, byte[] buf, int[] len, int[] type, int[] key, short[] frameNo) {
        Camera camera = sCameras.get(handle);
        if (camera == null) {
            return -1;
        }
        synchronized (camera) {
            if (camera.pending == null) {
                long wait = camera.nextFrameTime - System.currentTimeMillis();
                if (wait > 0) {
                    try {
                        Thread.sleep(Math.min(wait, FRAME_INTERVAL_MS));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return 1;
                    }
                    if (System.currentTimeMillis() < camera.nextFrameTime) {
                        return 1;
                    }
                }
                long now = System.currentTimeMillis();
                // A reader that stopped reading for a while gets the live picture, not a backlog.
                camera.nextFrameTime = now + FRAME_INTERVAL_MS;
                camera.pending = frame(camera.frameNo, now - camera.startTime);
            }
            byte[] frame = camera.pending;
            if (len[0] < frame.length || buf.length < frame.length) {
                len[0] = frame.length;
                return 2;
            }
            System.arraycopy(frame, 0, buf, 0, frame.length);
            len[0] = frame.length;
            type[0] = TYPE_VIDEO;
            key[0] = 1;
            frameNo[0] = (short) camera.frameNo;
            camera.pending = null;
            camera.frameNo++;
            return 0;
        }
    }

    /**
     * Sends a frame (talk-back audio) to the device; the simulated camera accepts and drops it.
     */
    public static int SendFrame(int handle, byte[] data, int len, int type, short frameNo) {
        return sCameras.containsKey(handle) ? 0 : -1;
    }

    public static int Close(int handle) {
        return sCameras.remove(handle) != null ? 0 : -1;
    }

    public static int CloseGracefully(int handle) {
        return Close(handle);
    }

    /**
     * One whole frame: header, parameter sets and an IDR picture of the colour bars, moved on by
     * one bar a second.
     */
    private static byte[] frame(int frameNo, long timeMs) {
        byte[] idr = nal(0x65, idr(frameNo & 1, (int) (timeMs / 1000)));
        int length = HEADER_LENGTH + SPS.length + PPS.length + idr.length;
        byte[] frame = new byte[length];
        putInt(frame, 4, (int) timeMs);
        putShort(frame, 12, WIDTH);
        putShort(frame, 14, HEIGHT);
        frame[28] = 0; // H.264
        System.arraycopy(SPS, 0, frame, HEADER_LENGTH, SPS.length);
        System.arraycopy(PPS, 0, frame, HEADER_LENGTH + SPS.length, PPS.length);
        System.arraycopy(idr, 0, frame, HEADER_LENGTH + SPS.length + PPS.length, idr.length);
        return frame;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    /**
     * Baseline SPS: level 3.0, frame_num 4 bits, POC type 2, WIDTH x HEIGHT, no cropping or VUI.
     */
    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);             // profile_idc: Baseline
        b.u(8, 0xC0);           // constraint_set0/1
        b.u(8, 30);             // level_idc 3.0
        b.ue(0);                // seq_parameter_set_id
        b.ue(0);                // log2_max_frame_num_minus4
        b.ue(2);                // pic_order_cnt_type
        b.ue(1);                // max_num_ref_frames
        b.u(1, 0);              // gaps_in_frame_num_value_allowed_flag
        b.ue(WIDTH / 16 - 1);   // pic_width_in_mbs_minus1
        b.ue(HEIGHT / 16 - 1);  // pic_height_in_map_units_minus1
        b.u(1, 1);              // frame_mbs_only_flag
        b.u(1, 1);              // direct_8x8_inference_flag
        b.u(1, 0);              // frame_cropping_flag
        b.u(1, 0);              // vui_parameters_present_flag
        b.trailing();
        return b.bytes();
    }

    /**
     * PPS: CAVLC, one slice group, no weighted prediction, QP 26, no deblocking control.
     */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);                // pic_parameter_set_id
        b.ue(0);                // seq_parameter_set_id
        b.u(1, 0);              // entropy_coding_mode_flag
        b.u(1, 0);              // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);                // num_slice_groups_minus1
        b.ue(0);                // num_ref_idx_l0_default_active_minus1
        b.ue(0);                // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);              // weighted_pred_flag
        b.u(2, 0);              // weighted_bipred_idc
        b.se(0);                // pic_init_qp_minus26
        b.se(0);                // pic_init_qs_minus26
        b.se(0);                // chroma_qp_index_offset
        b.u(1, 0);              // deblocking_filter_control_present_flag
        b.u(1, 0);              // constrained_intra_pred_flag
        b.u(1, 0);              // redundant_pic_cnt_present_flag
        b.trailing();
        return b.bytes();
    }

    /**
     * An IDR I slice of the whole picture, every macroblock I_PCM in the colour of its bar.
     */
    private static byte[] idr(int idrPicId, int shift) {
        Bits b = new Bits();
        b.ue(0);                // first_mb_in_slice
        b.ue(7);                // slice_type: I (all slices)
        b.ue(0);                // pic_parameter_set_id
        b.u(4, 0);              // frame_num
        b.ue(idrPicId);         // idr_pic_id
        b.u(1, 0);              // no_output_of_prior_pics_flag
        b.u(1, 0);              // long_term_reference_flag
        b.se(0);                // slice_qp_delta
        int mbWidth = WIDTH / 16;
        int mbCount = mbWidth * (HEIGHT / 16);
        for (int mb = 0; mb < mbCount; mb++) {
            int[] colour = BARS[(mb % mbWidth + shift) % BARS.length];
            b.ue(25);           // mb_type: I_PCM
            b.align();          // pcm_alignment_zero_bit
            for (int i = 0; i < 256; i++) {
                b.u(8, colour[0]);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, colour[1]);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, colour[2]);
            }
        }
        b.trailing();
        return b.bytes();
    }

    /**
     * 00 00 00 01, the NAL header byte, then the payload with emulation prevention bytes.
     */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(rbsp.length + 16);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            int v = value & 0xFF;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /**
     * Bit writer for the H.264 syntax: fixed-width fields and Exp-Golomb codes.
     */
    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                bit((value >> i) & 1);
            }
        }

        void ue(int value) {
            int x = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(x);
            u(length - 1, 0);
            u(length, x);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) {
                bit(0);
            }
        }

        void trailing() {
            bit(1);
            align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }

        private void bit(int b) {
            current = (current << 1) | b;
            if (++count == 8) {
                out.write(current);
                current = 0;
                count = 0;
            }
        }
    }
}
