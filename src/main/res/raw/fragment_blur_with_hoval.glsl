precision mediump float;
varying vec2 texCoord;
uniform sampler2D iChannel0;
uniform float kernel[49];
uniform float blurXOffset;
uniform float blurYOffset;
uniform vec2 hovalSize;
uniform vec2 hovalOffset;
uniform float hovalRelativeWidth;
uniform float innerHovalBlurFactor;

void main() {
    vec4 blurred = vec4(0.0);
    for (int y = 0; y < 7; y++) {
        for (int x = 0; x < 7; x++) {
            vec2 o = vec2(blurXOffset * float(x - 3), blurYOffset * float(y - 3));
            blurred += texture2D(iChannel0, texCoord + o) * kernel[y * 7 + x];
        }
    }
    vec2 q = (texCoord - 0.5 - hovalOffset) / max(hovalSize * max(hovalRelativeWidth, 0.0001), vec2(0.0001));
    float inside = 1.0 - step(1.0, dot(q, q));
    vec4 sharp = texture2D(iChannel0, texCoord);
    gl_FragColor = mix(blurred, mix(sharp, blurred, innerHovalBlurFactor), inside);
}
