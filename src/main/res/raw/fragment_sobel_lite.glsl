precision mediump float;
varying vec2 texCoord;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
uniform vec3 lineRGB;
uniform float threshold;

float luma(vec2 uv) {
    return dot(texture2D(iChannel0, uv).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    vec2 d = 1.0 / max(iResolution.xy, vec2(1.0));
    float gx = luma(texCoord + vec2(d.x, 0.0)) - luma(texCoord - vec2(d.x, 0.0));
    float gy = luma(texCoord + vec2(0.0, d.y)) - luma(texCoord - vec2(0.0, d.y));
    float edge = step(0.1 * max(threshold, 0.0001), length(vec2(gx, gy)));
    gl_FragColor = vec4(mix(vec3(1.0), lineRGB, edge), 1.0);
}
