// Stand-in for the support RenderScript ScriptIntrinsicBlur: a two-pass box blur in plain Java.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Out-of-range radii are clamped to 0..25 here, where the support library throws for a radius
     * not in (0, 25].
     */
    public void setRadius(float radius) {
        this.radius = Math.max(0, Math.min(25, radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation out) {
        int w = input.type.width, h = input.type.height, r = (int) radius;
        int[] tmp = new int[w * h];
        blur(input.pixels, tmp, w, h, r, 1, w);
        blur(tmp, out.pixels, h, w, r, w, 1);
    }

    private static void blur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = src[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                dst[base + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }

    public void destroy() {
    }
}
